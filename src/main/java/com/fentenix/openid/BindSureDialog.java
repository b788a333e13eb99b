/*
 * A non-cancellable "recover password" dialog that asks for a user name and looks up the phone
 * bound to that account. When the lookup reports status 200, the dialog closes itself and opens
 * SearchPwdDialog with the name and phone. Otherwise it shows a toast and closes. Both outcomes
 * close the dialog by clicking its cancel button in code.
 */
package com.fentenix.openid;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.openid.ui.Bind_sure_dialog;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.ui.BaseDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

import org.json.JSONObject;

public class BindSureDialog {
    private BaseDialog dialog;
    private View titlebar;
    private TextView title;
    private TextView messageTV;
    public Button nextBtn;
    public Button cancelBtn;
    public Activity activity;
    public EditText userNameET;
    SearchPwdDialog searchPwdDialog;
    String mobileStr = "";

    /**
     * name must not be null, because its length sets the cursor to the end of the prefilled text.
     */
    public BindSureDialog(Activity context, String name) {
        dialog = new BaseDialog(context);
        this.activity = context;
        View view = Bind_sure_dialog.getView(context);
        // With cancelling off, the back key does not close the dialog. Only the next and cancel
        // buttons do.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        titlebar = dialog.findViewById(ResourceUtils.getId("titlebar"));
        title = (TextView) titlebar.findViewById(ResourceUtils.getId("t_title"));
        // StringResources must be initialised before getId is used to find the message view.
        StringResources.init(context);
        messageTV = (TextView) dialog.findViewById(StringResources.getId("dlg_tv"));


        userNameET = (EditText) dialog.findViewById(21777);
        userNameET.setText(name);
        userNameET.setSelection(name.length());
        nextBtn = (Button) dialog.findViewById(21778);
        nextBtn.setOnClickListener(nextListener);

        cancelBtn = (Button) dialog.findViewById(21779);
        cancelBtn.setOnClickListener(cancelListener);

        title.setText("找回密码");

    }

    private View.OnClickListener nextListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(userNameET.getText().toString())) {
                Toast.makeText(activity, "用户名不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // The lookup's callback opens the password search dialog once the phone is known.
                getBindMobile(userNameET.getText().toString());
            }
        }
    };

    /**
     * The returned value is whatever mobileStr holds when searchBindMobile returns. The callback
     * is what fills it in, so this is the found phone only if the callback has already run by
     * then.
     */
    final String getBindMobile(final String userName) {

        IpayAccountApi.getInstance().searchBindMobile(activity, userName, new BaseActivityCallback() {
            @Override
            public void onActivityCallback(int status, JSONObject json) {
                // Statuses other than SDK_ACTION_NOTIFY are ignored, and so is a notify whose id
                // is SDK_COMMON_NOTIFY_WAIT_FINISH. Only a notify with a different id, or a null
                // json, reaches the outcome below.
                if(status == PayHub.SDK_ACTION_NOTIFY) {
                    if(json == null || json.optInt(PayHub.NOTIFY_KEY_ID) != PayHub.SDK_COMMON_NOTIFY_WAIT_FINISH) {
                        if (json == null || json.optInt(PayHub.NOTIFY_KEY_STATUS) != 200) {
                            Toast.makeText(activity, "没有绑定手机，请联系客服！", Toast.LENGTH_SHORT).show();
                            // performClick runs cancelListener, so the dialog closes the same way
                            // as a user tap.
                            cancelBtn.performClick();
                        } else {
                            mobileStr = json.optString("phone");
                            // This dialog closes before the next one opens, so only one recovery
                            // dialog is shown at a time.
                            cancelBtn.performClick();
                            searchPwdDialog = new SearchPwdDialog(activity, userName, mobileStr);
                            searchPwdDialog.show();
                        }
                    }
                }
            }
        });
        return mobileStr;
    }

    private View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public BaseDialog getDialog() {
        return dialog;
    }

    public BindSureDialog setMessage(String message) {
        messageTV.setText(message);
        return this;
    }

    public BindSureDialog setTitle(String titileMSg) {
        title.setText(titileMSg);
        return this;
    }

    public void show() {
        dialog.show();
    }

}
