/*
 * Builds a grid of fixed amounts from a list of Integers and tracks which cell is chosen.
 * createLayout creates the grid and its adapter. The adapter draws each amount with a 元 suffix and
 * highlights the cell at the selected index. A tap stores the index and amount, then calls the
 * confirm listener. clearSelection sets the index to -1 so that no cell matches.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.ui.util.ResourceUtil;

import java.util.List;

public final class AmountSelector implements AdapterView.OnItemClickListener {
    AmountGridView amountGrid;
    AmountAdapter amountAdapter;
    /**
     * Every entry is cast to Integer, and getSelectedAmount may read entry 0, so the list must not
     * be empty when that method runs.
     */
    List amounts;
    LayoutInflater inflater = null;
    SelectAmountActivity.AmountConfirmListener callBack;
    private Context context;
    /**
     * Zero or less means nothing has been chosen yet, and getSelectedAmount then falls back to the
     * first amount.
     */
    private int selectedAmount = 0;
    /**
     * Starts at 0, so the first cell is highlighted before any tap; -1 after clearSelection
     * matches no position.
     */
    private int selectedIndex = 0;

    private final class AmountHolder {
        RelativeLayout line;
        TextView text;

        private AmountHolder() {
        }
    }

    public final class AmountAdapter extends BaseAdapter {
        private Context context;

        public AmountAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final int getCount() {
            return AmountSelector.this.amounts.size();
        }

        /**
         * getItem and getItemId return null and 0 for every position, so amounts are read from the
         * list by position instead.
         */
        @Override
        public final Object getItem(int i) {
            return null;
        }

        @Override
        public final long getItemId(int i) {
            return 0;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            AmountHolder amountHolder;
            // Only a fresh view is inflated and searched for its children; a recycled one reuses
            // the holder kept in its tag.
            if (view == null) {
                amountHolder = new AmountHolder();
                view = (ViewGroup) AmountSelector.this.inflater.inflate(ResourceUtil.getLayout(this.context, "ipay_ui_select_amount_item"), viewGroup, false);
                amountHolder.line = (RelativeLayout) view.findViewById(ResourceUtil.getId(this.context, "line_select_amount"));
                amountHolder.text = (TextView) view.findViewById(ResourceUtil.getId(this.context, "tv_select_amount"));
                view.setTag(amountHolder);
            } else {
                amountHolder = (AmountHolder) view.getTag();
            }
            Integer num = (Integer) AmountSelector.this.amounts.get(i);
            // Drawing the highlighted cell also writes its amount into selectedAmount, so the
            // stored amount follows whichever position is highlighted when the grid redraws.
            if (i == AmountSelector.this.selectedIndex) {
                AmountSelector.this.setSelectedAmount(num.intValue());
                amountHolder.text.setBackgroundColor(this.context.getResources().getColor(ResourceUtil.getResourceId(this.context, "ipay_color_10")));
                amountHolder.text.setTextColor(this.context.getResources().getColor(ResourceUtil.getResourceId(this.context, "ipay_color_1")));
                // Both branches hide the line view, so only the text colours tell the selected
                // cell apart.
                amountHolder.line.setVisibility(View.INVISIBLE);
            } else {
                amountHolder.text.setBackgroundColor(this.context.getResources().getColor(ResourceUtil.getResourceId(this.context, "ipay_color_8")));
                amountHolder.text.setTextColor(this.context.getResources().getColor(ResourceUtil.getResourceId(this.context, "ipay_color_5")));
                amountHolder.line.setVisibility(View.INVISIBLE);
            }
            // For example, 50 is shown as 50元.
            amountHolder.text.setText(num + "元");
            return view;
        }
    }

    public final class AmountGridView extends GridView {
        public AmountGridView(Context context) {
            super(context, null);
        }

        // Measure with an unbounded height so every cell is shown inside a scrolling parent.
        @Override
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Integer.MIN_VALUE is MeasureSpec's AT_MOST mode, paired here with the largest size a
            // spec can carry.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
        }
    }

    public AmountSelector(Context context, List list, SelectAmountActivity.AmountConfirmListener amountConfirmListener) {
        this.context = context;
        this.amounts = list;
        this.callBack = amountConfirmListener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Must run before getAmountAdapter, which returns null until the adapter exists; columns sets
     * how many amounts share a row.
     */
    public final LinearLayout createLayout(int columns) {
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.amountGrid = new AmountGridView(this.context);
        this.amountGrid.setBackgroundResource(ResourceUtil.getResourceId(this.context, "transparent_all"));
        this.amountGrid.setNumColumns(columns);
        this.amountGrid.setHorizontalSpacing(20);
        this.amountGrid.setVerticalSpacing(20);
        this.amountGrid.setGravity(Gravity.CENTER);
        // A fully transparent selector removes the default press highlight, leaving the adapter's
        // colours as the only cue.
        this.amountGrid.setSelector(new ColorDrawable(0));
        this.amountAdapter = new AmountAdapter(this.context);
        this.amountGrid.setAdapter(this.amountAdapter);
        this.amountGrid.setOnItemClickListener(this);
        linearLayout.addView(this.amountGrid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return linearLayout;
    }

    public final AmountAdapter getAmountAdapter() {
        return this.amountAdapter;
    }

    public final int getSelectedAmount() {
        // Example: with amounts [10, 50, 100] and no tap yet, this stores and returns 10.
        if (this.selectedAmount <= 0) {
            this.selectedAmount = ((Integer) this.amounts.get(0)).intValue();
        }
        return this.selectedAmount;
    }

    public final void setSelectedAmount(int amount) {
        this.selectedAmount = amount;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void clearSelection() {
        this.selectedIndex = -1;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Index and amount are set before the listener runs, so onConfirm already sees the tapped
        // value.
        this.selectedIndex = position;
        this.selectedAmount = ((Integer) this.amounts.get(position)).intValue();
        this.callBack.onConfirm();
    }
}
