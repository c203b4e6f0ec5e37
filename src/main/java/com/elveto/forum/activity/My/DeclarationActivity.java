/*
 * Edits the profile declaration text and shows a live "(length/60)" counter next to it. The
 * starting text comes from the "DECLARATION" intent extra. Leaving the screen, by the finish view
 * or the back button, always posts a ProfileUpdateEvent of type 10 with the current text on the
 * application bus and finishes.
 */
package com.elveto.forum.activity.My;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import event.ProfileUpdateEvent;

import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;
import com.wangjing.utilslibrary.LogUtil;

public class DeclarationActivity extends BaseActivity {

    /**
     * Starts as the incoming extra, where null becomes an empty string, and is updated to the
     * submitted text.
     */
    public String savedDeclaration;

    @BindView(R.id.rl_finish)
    public LinearLayout rl_finish;

    @BindView(R.id.et_declaration)
    public EditText et_declaration;

    @BindView(R.id.tv_count)
    public TextView tv_count;

    /**
     * Latest editor content, updated after each change and used as the event's content on submit.
     */
    public String declarationText;

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_declaration);
        setSlideBack();
        ButterKnife.bind(this);
        savedDeclaration = getIntent().getStringExtra("DECLARATION");
        if (savedDeclaration == null) {
            savedDeclaration = "";
        }
        et_declaration.setText(savedDeclaration);
        // For example, an incoming "hello" shows "(5/60)".
        tv_count.setText("(" + savedDeclaration.length() + "/" + "60" + ")");

        bindTextWatcher();
    }

    public final void bindTextWatcher() {
        // Seeded from the editor because setText ran before the watcher was attached. Without
        // this, leaving without editing would post null instead of the original text.
        declarationText = et_declaration.getText().toString();
        et_declaration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtil.d(charSequence.toString() + charSequence.toString().length());
                // Length is counted in UTF-16 chars of the whole current text, so "你好" gives
                // "(2/60)".
                tv_count.setText("(" + charSequence.toString().length() + "/" + "60" + ")");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                declarationText = editable.toString();
            }
        });
    }

    @OnClick({R.id.rl_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                onConfirm();
                break;
        }
    }

    /**
     * The event type 10 and the edited text go out on MyApplication's bus, and the activity
     * finishes right after posting.
     */
    public final void submitDeclaration() {
        savedDeclaration = declarationText;
        ProfileUpdateEvent profileUpdateEvent = new ProfileUpdateEvent();
        profileUpdateEvent.setType(10);
        profileUpdateEvent.setContent(declarationText);
        MyApplication.getBus().post(profileUpdateEvent);
        finish();
    }

    public final void onConfirm() {
        submitDeclaration();
    }

    /**
     * The default back behavior is replaced, so backing out submits just like tapping the finish
     * view.
     */
    @Override
    public void onBackPressed() {
        onConfirm();
    }
}
