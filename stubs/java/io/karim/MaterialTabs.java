/*
 * Stand-in for io.karim.MaterialTabs, which no registry here serves: a plain working tab strip with
 * only what the app calls. It shows one tab per page from the adapter's CustomTabProvider, a tap
 * on a tab selects its page, and each page change marks the new tab selected and the others not.
 */
package io.karim;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class MaterialTabs extends HorizontalScrollView {

    /**
     * Implemented by the pager's adapter: it makes each tab's view and styles it on selection.
     */
    public interface CustomTabProvider {
        View getCustomTabView(ViewGroup parent, int position);

        void onCustomTabViewSelected(View view, int position, boolean alreadySelected);

        void onCustomTabViewUnselected(View view, int position, boolean alreadyUnselected);
    }

    private final LinearLayout tabsContainer;
    private CustomTabProvider provider;
    private int selectedPosition = -1;

    /**
     * Styling attributes in attrs, such as the indicator colour, are ignored here, though the real
     * strip reads them.
     */
    public MaterialTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(final ViewPager pager) {
        provider = (CustomTabProvider) pager.getAdapter();
        tabsContainer.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            View tab = provider.getCustomTabView(tabsContainer, position);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    /**
     * Only the provider's callbacks change the tabs: unlike the real strip, this draws no
     * indicator line and does not scroll the selected tab into view.
     */
    private void select(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            if (i == position) {
                provider.onCustomTabViewSelected(tab, i, i == selectedPosition);
            } else {
                provider.onCustomTabViewUnselected(tab, i, i != selectedPosition);
            }
        }
        selectedPosition = position;
    }
}
