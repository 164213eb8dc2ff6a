/*
 * An activity shown as a dialog with three choices: call a fixed customer service number, call the
 * implementer's mobile passed in through the "mobile" extra, or cancel. start is the entry point
 * that supplies that extra. onCreate wires the buttons only when the extra is present, so an
 * intent without it leaves every button without a listener.
 */
package com.e1858.building.seek_help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.utils.PhoneUtils;

public class SeekHelpDialog extends AppCompatActivity {
    private String mobile;

    public static void start(Context context, String mobile) {
        Intent intent = new Intent(context, SeekHelpDialog.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    private void bindButtons() {
        this.findViewById(R.id.btn_customer_service).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PhoneUtils.dial(SeekHelpDialog.this, "400-000-0000");
            }
        });
        AppCompatButton buttonImp = (AppCompatButton) this.findViewById(R.id.btn_implementer);
        // The button is hidden when mobile is null, but its label and listener are still set
        // below.
        if (this.mobile == null) {
            buttonImp.setVisibility(View.GONE);
        }

        // The mobile number fills the placeholder in format_implementation_mobile to form the
        // button label.
        buttonImp.setText(this.getString(R.string.format_implementation_mobile, new Object[]{this.mobile}));
        buttonImp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PhoneUtils.dial(SeekHelpDialog.this, mobile);
            }
        });
        this.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The View parameter gives this method the signature an android:onClick handler needs; it just
     * closes the dialog.
     */
    public void back(View view) {
        this.finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_seek_help_dialog);
        Intent intent = this.getIntent();
        // hasExtra can be true while the stored value is null, which is the case the GONE branch
        // handles.
        if (intent != null && intent.hasExtra("mobile")) {
            this.mobile = intent.getStringExtra("mobile");
            this.bindButtons();
        }

    }
}
