/*
 * Parses RSS text built from strings into GetMovieNews with Simple XML's Persister. The tests
 * check how each item's fields are mapped and how getTrailerId comes from the enclosure's file
 * name. An item without an enclosure makes the whole read fail.
 */
package taltetra.callector.rss.rssobjects;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

import taltetra.callector.AppTest;

public class GetMovieNewsTest extends AppTest {

    private static String item(String title, String enclosure) {
        return "<item><title>" + title + "</title>" + enclosure
                + "<link>http://example.com/" + title + "</link>"
                + "<pubDate>Mon, 14 Dec 2026 10:00:00 GMT</pubDate>"
                + "<description>About " + title + "</description></item>";
    }

    private static String enclosure(String file) {
        // Only the file name after the fixed path varies, and getTrailerId is taken from it.
        return "<enclosure url=\"http://cdn.movieweb.com/video.img/" + file + "\" type=\"image/jpeg\"/>";
    }

    private static GetMovieNews read(String... items) throws Exception {
        // Wraps the items in an rss element whose channel carries its own title and link ahead of
        // them.
        return new Persister().read(GetMovieNews.class, "<rss version=\"2.0\"><channel><title>News</title>"
                + "<link>http://example.com</link>" + String.join("", items) + "</channel></rss>");
    }

    @Test
    public void feedGivesOneItemPerEntry() throws Exception {
        GetMovieNews news = read(item("Dune", enclosure("abc_12.jpg")), item("Heat", enclosure("xyz_3_4.jpg")));
        assertEquals(2, news.items.size());
        GetMovieNews.Item first = news.items.get(0);
        // url is taken from the enclosure's url attribute; the other fields come from the item's
        // child elements.
        assertEquals("Dune|http://cdn.movieweb.com/video.img/abc_12.jpg|http://example.com/Dune|"
                        + "Mon, 14 Dec 2026 10:00:00 GMT|About Dune",
                first.title + "|" + first.url + "|" + first.link + "|" + first.pubDate + "|" + first.description);
        // The id is the file name up to the first underscore: "abc_12.jpg" gives "abc", and
        // "xyz_3_4.jpg" gives "xyz", not "xyz_3".
        assertEquals("abc", first.getTrailerId());
        assertEquals("xyz", news.items.get(1).getTrailerId());
    }

    @Test
    public void trailerIdWithoutUnderscoreKeepsTheWholeFile() throws Exception {
        // With no underscore, the whole file name is kept, extension included.
        assertEquals("abc.jpg", read(item("Dune", enclosure("abc.jpg"))).items.get(0).getTrailerId());
    }

    @Test(expected = Exception.class)
    public void itemWithoutEnclosureFailsToParse() throws Exception {
        // An empty enclosure string leaves the item with no enclosure, and the Persister throws on
        // it.
        read(item("Dune", ""));
    }
}
