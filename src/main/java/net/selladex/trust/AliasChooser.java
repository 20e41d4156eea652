package net.selladex.trust;

import java.net.Socket;
import java.util.Map;

/** Picks the key alias to present from the candidates, each alias mapped to its key type and chain. */
public interface AliasChooser {
   String choose(Map<String, CertificateEntry> aliases, Socket socket);
}
