/*
 * Stand-in for the sblim CIM client 1.x (org.sblim.wbem), which no registry
 * here serves: only the members the project calls.
 *
 * Each call goes to the CIM server at the namespace's URL as one https POST to
 * /cimom. The body is a Java-serialized Object[] {operation, user, password,
 * locale, object path, method name, in-arguments}, operation being
 * "EnumerateInstanceNames" or "InvokeMethod". The answer is a Java-serialized
 * CIMException, or Object[] {result, out-arguments}: the result is a Vector of
 * CIMObjectPath for EnumerateInstanceNames and the method's CIMValue for
 * InvokeMethod. The server's self-signed certificate is trusted as it comes.
 */
package org.sblim.wbem.client;

import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.sblim.wbem.cim.CIMArgument;
import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMNameSpace;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMValue;

public class CIMClient {
    /** What either end lets Java serialization build from the wire. */
    public static final ObjectInputFilter WIRE_FILTER =
            ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;org.sblim.wbem.cim.*;!*");

    private final CIMNameSpace nameSpace;
    private final String user;
    private final String password;
    private final SessionProperties sessionProperties = new SessionProperties();
    private Locale locale = Locale.getDefault();

    public CIMClient(CIMNameSpace nameSpace, UserPrincipal principal, PasswordCredential credential) {
        this.nameSpace = nameSpace;
        this.user = principal.getName();
        this.password = credential.getUserPassword() == null ? null : new String(credential.getUserPassword());
    }

    public SessionProperties getSessionProperties() {
        return sessionProperties;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Enumeration<?> enumerateInstanceNames(CIMObjectPath path) {
        return ((Vector<?>) call("EnumerateInstanceNames", path, null, null)[0]).elements();
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inArgs, Vector outArgs) {
        Object[] answer = call("InvokeMethod", path, methodName, new Vector<Object>(inArgs));
        outArgs.addAll((Vector<CIMArgument>) answer[1]);
        return (CIMValue) answer[0];
    }

    public void close() {
    }

    private Object[] call(String operation, CIMObjectPath path, String methodName, Vector<Object> inArgs) {
        Object answer;
        try {
            HttpsURLConnection connection = (HttpsURLConnection) new URL(nameSpace.getHost() + "/cimom").openConnection();
            connection.setSSLSocketFactory(TRUST_ALL.getSocketFactory());
            connection.setHostnameVerifier((host, session) -> true);
            connection.setConnectTimeout(sessionProperties.getHttpTimeOut());
            connection.setReadTimeout(sessionProperties.getHttpTimeOut());
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                new ObjectOutputStream(out).writeObject(
                        new Object[] { operation, user, password, locale, path, methodName, inArgs });
            }
            try (InputStream in = connection.getInputStream()) {
                ObjectInputStream objectIn = new ObjectInputStream(in);
                objectIn.setObjectInputFilter(WIRE_FILTER);
                answer = objectIn.readObject();
            }
        } catch (Exception e) {
            throw new CIMException("CIM_ERR_FAILED: " + e, e);
        }
        if (answer instanceof CIMException) {
            throw (CIMException) answer;
        }
        return (Object[]) answer;
    }

    private static final SSLContext TRUST_ALL = trustAll();

    private static SSLContext trustAll() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] { new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            } }, null);
            return context;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
