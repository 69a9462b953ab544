// Stand-in for the shrunk HTTP library's crypto hook (lib.net.http, no home in the tree, served by
// no registry): turns request text into its sent form and back.
package lib.net.http.core.crypto;

public interface Crypto {
    String encrypt(String content);

    String decrypt(String content);
}
