// Replacement for Huawei's PaySignUtil, doing the real work: signs a pay or order request's
// non-empty fields but sign, as name=value sorted by name and joined with &, SHA256withRSA with the
// merchant's base64 PKCS#8 private key; the signature in base64.
package com.huawei.android.hms.agent.pay;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

public class PaySignUtil {
    public static String calculateSignString(Object request, String privateKey) {
        try {
            Map<String, String> fields = new TreeMap<>();
            for (Field field : request.getClass().getFields()) {
                Object value = field.get(request);
                if (!field.getName().equals("sign") && value != null && !value.toString().isEmpty()) {
                    fields.put(field.getName(), value.toString());
                }
            }
            StringBuilder content = new StringBuilder();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                content.append(content.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
            signature.update(content.toString().getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot sign the request", e);
        }
    }
}
