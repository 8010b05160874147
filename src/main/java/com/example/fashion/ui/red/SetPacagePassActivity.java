/*
 * Password-entry screen that shows the activity_setpacage layout and restyles its button as the
 * user types. initView looks up the field and button first, and zh_listener then attaches a
 * watcher that uses them. A non-empty field gives the button style2, and an empty one gives
 * style1.
 */
package com.example.fashion.ui.red;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.example.fashion.R;

public class SetPacagePassActivity extends AppCompatActivity {
    Button login_but;
    EditText login_edit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpacage);
        // Has to run before zh_listener, since the watcher reads login_edit and login_but.
        initView();
        zh_listener();
    }
    private void initView(){
        login_edit=findViewById(R.id.passwrod2);
        login_but=findViewById(R.id.loginbutton);
    }
    private void zh_listener() {
        login_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (login_edit.getText().toString().length() > 0) {
                    login_but.setBackgroundResource(R.drawable.login_button_style2);
                } else if (login_edit.getText().toString().length() == 0) {
                    login_but.setBackgroundResource(R.drawable.login_button_style1);
                }
            }
        });


    }

}
