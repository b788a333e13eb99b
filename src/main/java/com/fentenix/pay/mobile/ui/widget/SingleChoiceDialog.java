/*
 * Builds a dialog whose only content is a ListView, both created in the DialogBuilder constructor;
 * setTitle, setSingleChoice and setItems configure them and show displays and returns the dialog.
 * The item listener is the caller's own, and nothing in this class dismisses the dialog on a
 * click, so that listener has to call dismiss.
 */
package com.fentenix.pay.mobile.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 单选列表对话框：点击某一项时由调用方的监听处理并关闭对话框
 */
public class SingleChoiceDialog extends Dialog {

	public SingleChoiceDialog(Context context) {
		super(context);
	}

	public static class DialogBuilder {
		private Context context;
		private SingleChoiceDialog dialog;
		private ListView listView;

		public DialogBuilder(Context context) {
			this.context = context;
			dialog = new SingleChoiceDialog(context);
			listView = new ListView(context);
			dialog.setContentView(listView);
		}

		public DialogBuilder setTitle(String title) {
			dialog.setTitle(title);
			return this;
		}

		public DialogBuilder setSingleChoice() {
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			return this;
		}

		/**
		 * checked is the position shown as selected; call setSingleChoice before this, because
		 * ListView ignores setItemChecked while its choice mode is none.
		 */
		public DialogBuilder setItems(String[] items, int checked, AdapterView.OnItemClickListener listener) {
			listView.setAdapter(new ArrayAdapter<String>(context,
					android.R.layout.simple_list_item_single_choice, items));
			listView.setItemChecked(checked, true);
			listView.setOnItemClickListener(listener);
			return this;
		}

		public SingleChoiceDialog show() {
			dialog.show();
			return dialog;
		}
	}
}
