/*
 * Lets the user type a new nickname and hands it back to the calling screen as an activity result
 * under the key "changeName". The back arrow closes the screen without setting a result.
 */
package com.example.fashion.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;

public class ChangNickNameActivity extends ExBaseActivity implements View.OnClickListener{
    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    @ViewInject(R.id.button_change_nick)
    private Button button_change_nick;
    @ViewInject(R.id.et_change_nick_anme)
    private EditText et_change_nick_anme;
    @Override
    protected int exInitLayout() {
        return R.layout.activity_chang_nick_name;
    }
    @Override
    protected void exInitBundle() {
        Bundle bundle=getIntent().getExtras();
        bundle.getBundle("nickBundle");
    }
    @Override
    protected void exInitView() {
        iv_myprofile_back.setOnClickListener(this);
        button_change_nick.setOnClickListener(this);
        // The header views are the same ones used by the other profile screens, so the title is
        // set here rather than in the layout.
        tv_myprofile_text_content.setText(R.string.chenge_nick_title_content);
    }
    @Override
    protected void exInitAfter() {

    }
    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }
    @Override
    protected void exMessage(int what, Message msg) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_myprofile_back:
                finish();
                break;
            case R.id.button_change_nick:
                // The text is trimmed, so surrounding spaces are dropped; an empty or all-space
                // entry is still returned, as an empty string.
                String changeName = et_change_nick_anme.getText().toString().trim();
                Intent intent=new Intent();
                intent.putExtra("changeName",changeName);
                // -1 is Activity.RESULT_OK, so the caller's onActivityResult sees a success code
                // along with the name.
                setResult(-1,intent);
                finish();
                break;
            default:

                break;
        }
    }
}
