/*
 * Types a keyword into the home tab's search box, checks that the started SearchActivity carries
 * it as key, and opens that screen. Results appear in one list per kind: studies, outlets,
 * programmes and products. Each list is hidden when it is empty. 推拿 matches two studies and one
 * outlet, while 针灸 matches nothing and shows the no-result text.
 */
package com.example.jz.csky;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.jz.csky.activity.SearchActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The home tab's search box → SearchActivity lists what the backend finds for the keyword, by kind. */
public class SearchTest extends AppTest {
    private static SearchActivity search(MainActivity main, String keyword) {
        View home = main.getSupportFragmentManager().findFragmentByTag("home").getView();
        type(home, R.id.etHomeSearch, keyword);
        click(home, R.id.tvHomeSearch);
        Intent i = started(main, SearchActivity.class);
        assertEquals(keyword, i.getStringExtra("key"));
        return start(SearchActivity.class, i);
    }

    /**
     * Builds the wanted row through the adapter so it needn't be laid out, then reads the text of
     * the given view id from it.
     */
    private static String row(View root, int list, int row, int id) {
        ListView lv = (ListView) root.findViewById(list);
        return text(lv.getAdapter().getView(row, null, lv), id);
    }

    @Test
    public void searchShowsTheMatchingArticlesAndOutletsAndSaysWhenNothingMatches() {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        View root = search(main, "推拿").getWindow().getDecorView();
        // The study list turns visible only once results arrive, so waiting on it waits for the
        // response.
        waitUntil(() -> root.findViewById(R.id.lvLCYJ).getVisibility() == View.VISIBLE);
        assertEquals(2, ((ListView) root.findViewById(R.id.lvLCYJ)).getCount());
        assertEquals("推拿缓解慢性颈痛的随机对照研究", row(root, R.id.lvLCYJ, 0, R.id.tvTitle));
        assertEquals("推拿治疗小儿积食的观察", row(root, R.id.lvLCYJ, 1, R.id.tvTitle));
        assertEquals(1, ((ListView) root.findViewById(R.id.lvYYFW)).getCount());
        assertEquals("康养推拿(朝阳店)", row(root, R.id.lvYYFW, 0, R.id.tvName));
        // Kinds with no match are hidden, and the no-result text stays hidden while any kind has a
        // match.
        assertEquals(View.GONE, root.findViewById(R.id.lvTYFA).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.lvCPZS).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tvNo).getVisibility());
        // A second search from the same home screen starts its own SearchActivity.
        View none = search(main, "针灸").getWindow().getDecorView();
        waitUntil(() -> none.findViewById(R.id.tvNo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.lvLCYJ).getVisibility());
    }
}
