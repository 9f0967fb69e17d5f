// Stand-in for the string cipher used by com.belnofen.video.Strings: it decodes nothing and returns its input.
package e.a.a.a.b;

public class a {
    public String a(String data, String key) {
        return data;
    }
}
