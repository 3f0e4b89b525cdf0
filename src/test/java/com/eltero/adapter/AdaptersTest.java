/*
 * Tests adapters outside their screens: a bare Activity hosts a FrameLayout, and list() wraps each
 * adapter in a RecyclerView with a LinearLayoutManager in the given orientation. list() also idles
 * the main looper, so rows are laid out before they are read. Tests feed data through the
 * adapters' setters, then check ball text and backgrounds, header images, appended rows, and drag
 * moves routed through ItemTouchHelperCallback.
 */
package com.eltero.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltero.AppTest;
import com.eltero.R;
import com.eltero.model.NewsItem;
import com.eltero.model.TicketOpenData;
import com.eltero.myUtils.ItemTouchHelperCallback;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The project's adapters inside the list stand-ins. */
public class AdaptersTest extends AppTest {
    private Activity activity;
    private FrameLayout screen;

    @Before
    public void screen() {
        // A plain Activity built fresh before each test, with a new FrameLayout as its content, so
        // views from one test never stay attached for the next.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
    }

    /**
     * Idling after attaching the view runs the pending layout pass; before that the RecyclerView
     * has no children to inspect.
     */
    private RecyclerView list(RecyclerView.Adapter<?> adapter, int orientation) {
        RecyclerView rv = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(orientation);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        screen.addView(rv);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return rv;
    }

    private static TextView ball(RecyclerView rv, int i) {
        return (TextView) rv.getChildAt(i).findViewById(R.id.tv_ticket_num);
    }

    @Test
    public void ticketNumAdapterShowsRedAndBlueBalls() {
        TicketNumAdapter adapter = new TicketNumAdapter(activity);
        RecyclerView rv = list(adapter, LinearLayoutManager.HORIZONTAL);
        // "03,11,25+08" yields three red balls then one blue: four children, index 2 reads "25",
        // index 0 has the red background and index 3 the blue one.
        adapter.setDate("03,11,25+08");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(4, rv.getChildCount());
        assertEquals("25", ball(rv, 2).getText().toString());
        assertEquals(R.drawable.round_main_red_45dip, shadowOf(ball(rv, 0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.round_main_blue_45dip, shadowOf(ball(rv, 3).getBackground()).getCreatedFromResId());
        assertTrue("laid out in a row", rv.getChildAt(3).getLeft() > rv.getChildAt(2).getLeft());

        // The ball preference is changed after the adapter exists and still applies on the next
        // setDate, so the style is read at bind time. Style 5 gives the outlined red drawable and
        // a blue text colour, while style 1 falls back to the default red ball.
        pref("ball", 5);
        adapter.setDate("01,02+03");
        assertEquals(R.drawable.round_e0440e_ffffff_5px_45dp, shadowOf(ball(rv, 0).getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor("#4ca7f1"), ball(rv, 2).getCurrentTextColor());

        pref("ball", 1);
        TicketNumAdapter styleOne = new TicketNumAdapter(activity);
        RecyclerView one = list(styleOne, LinearLayoutManager.HORIZONTAL);
        styleOne.setDate("01+02");
        assertEquals("style 1 takes the default look", R.drawable.round_main_red_45dip, shadowOf(ball(one, 0).getBackground()).getCreatedFromResId());
    }

    @Test
    public void hotSaleAdapterHeaderRowsForCode000() {
        HotSaleAdapter adapter = new HotSaleAdapter(activity);
        RecyclerView rv = list(adapter, LinearLayoutManager.VERTICAL);
        TicketOpenData header = new TicketOpenData();
        // Code "000" marks a header row, which shows an image instead of draw data; the following
        // row shows the issue label and the seven balls from openCode.
        header.code = "000";
        header.name = "福彩";
        TicketOpenData ssq = new TicketOpenData();
        ssq.code = "ssq";
        ssq.name = "双色球";
        ssq.expect = "2024060";
        ssq.time = "2024-05-20";
        ssq.openCode = "03,09,14,22,27,31+08";
        adapter.setDate(Arrays.asList(header, ssq));
        ImageView image = (ImageView) rv.getChildAt(0).findViewById(R.id.iv_type_image);
        assertEquals(R.mipmap.icon_fc_scroll, shadowOf(image.getDrawable()).getCreatedFromResId());
        View row = rv.getChildAt(1);
        assertEquals("第2024060期", ((TextView) row.findViewById(R.id.tv_ticket_expert)).getText().toString());
        assertEquals(7, ((RecyclerView) row.findViewById(R.id.rv_ticket_number)).getChildCount());
    }

    @Test
    public void helperAdapterShowsItemsAndMore() {
        NewsAdapter adapter = new NewsAdapter(activity, R.layout.item_news_item1);
        RecyclerView rv = list(adapter, LinearLayoutManager.VERTICAL);
        // setListAll replaces the list, and addItemsToLast appends, so a third row appears showing
        // the new title.
        adapter.setListAll(Arrays.asList(news("1"), news("2")));
        assertEquals(2, rv.getChildCount());
        adapter.addItemsToLast(Arrays.asList(news("3")));
        assertEquals(3, rv.getChildCount());
        assertEquals("标题3", ((TextView) rv.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Only the title is asserted; the other fields are filled so that binding has non-null values.
     */
    private static NewsItem news(String n) {
        NewsItem item = new NewsItem();
        item.title = "标题" + n;
        item.summary = "";
        item.date = "2024-05-20 10:00";
        item.photo = "";
        item.type = "2";
        return item;
    }

    @Test
    public void sortCollectionDragMovesRows() {
        SortCollectionAdapter adapter = new SortCollectionAdapter(activity);
        final List<String> moves = new ArrayList<>();
        // Records each reported move as "from>to" to check what the drag delivered to the
        // listener.
        adapter.setOnItemClickLitener(new SortCollectionAdapter.OnItemClickLitener() {
            @Override
            public void onCancelCollectionClick(View view, int position) {
            }

            @Override
            public void onItemMove(int fromPosition, int toPosition) {
                moves.add(fromPosition + ">" + toPosition);
            }
        });
        RecyclerView rv = list(adapter, LinearLayoutManager.VERTICAL);
        new ItemTouchHelper(new ItemTouchHelperCallback(adapter)).attachToRecyclerView(rv);
        List<TicketOpenData> rows = new ArrayList<>();
        for (String name : new String[]{"双色球", "大乐透", "七乐彩"}) {
            TicketOpenData data = new TicketOpenData();
            data.name = name;
            // The code equals the name, so each row is uniquely identified.
            data.code = name;
            rows.add(data);
        }
        adapter.setDate(rows);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Dragging row 0 over row 2 must report a single move, 0>2. Moving the first item to the
        // end turns 双色球, 大乐透, 七乐彩 into 大乐透, 七乐彩, 双色球, so row 1 shows 七乐彩.
        drag(rv, rv.getChildAt(0), rv.getChildAt(2));

        assertEquals(Arrays.asList("0>2"), moves);
        assertEquals("七乐彩", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_type_name)).getText().toString());
    }
}
