package cl.pragma.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.security.cert.CertificateFactory;

/**
 * Encapsula un certificado x509 (con o sin llave privada)<br>Si bien el uso de estos certificados es
 * como un bean, estos objetos se pueden usar desde un webservice (el array de bytes se convierte a hexa o base64)
 */

public class CertificadoX509 implements Serializable {

    /**
     * Holds the array passed to the constructor itself, with no copy, so later changes made by the
     * caller show up here.
     */
    private byte datos[];

    public CertificadoX509( byte valor[] ){
        datos = valor ;
    }

    /** retorna true si es un certificado Valido x509 */

    public boolean esValidoX509(){
        // Only checks that the bytes parse as X.509. Any failure, including null data, ends in
        // false, and the parsed certificate is not kept.
        try {
            InputStream is  = new ByteArrayInputStream( datos );
            CertificateFactory cf  = CertificateFactory.getInstance("X509");
            cf.generateCertificate( is );
            return true;
        } catch( Exception e ){}

        return false;
    }
}
