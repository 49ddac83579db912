/*
 * Two-step "forgot password by email" form. Step one sends a code to the entered email and checks
 * that code; step two takes the new password twice and submits the reset. Network work goes
 * through the two actions given to setViewAction, which must be called before any click. Outside
 * code calls startTimer after a code is sent and showNext to reveal step two. The email and
 * verification code captured in step one are stored in fields and reused when the reset is
 * submitted.
 */
package com.gd.platform.view;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gd.platform.action.GDForgetPasswordAction;
import com.gd.platform.action.GDVerificationCodeAction;
import com.gd.platform.util.GDCompoundDrawablesUtil;
import com.gd.platform.util.GDToast;
import com.gd.platform.util.GDValidator;
import com.gd.utils.ResLoader;
import com.gd.view.GDFixLinearLayout;

public class GDForgetEmailView extends GDBaseView
{
    private View view;

    private EditText gd_enter_email;
    private EditText gd_enter_verification_code;
    private Button gd_get_verification_code;
    private Button gd_email_next;
    private GDFixLinearLayout gd_froget_password_email_one;
    private GDFixLinearLayout gd_froget_password_phone_two;
    private GDPasswordEditText gd_enter_new_password;
    private GDPasswordEditText gd_confirm_new_password;
    private Button gd_confirm;

    public CountDownTimer mCountDownTimer;

    private String email;
    private String verificationCode;

    private GDVerificationCodeAction mGDVerificationCodeAction;
    private GDForgetPasswordAction mGDForgetPasswordAction;

    public GDForgetEmailView(Activity activity)
    {
        super(activity);
    }

    @Override
    public View onCreateView()
    {
        view = View.inflate(activity, ResLoader.getLayout(activity, "gd_forget_email_view"), null);
        return view;
    }

    @Override
    public void onCreate()
    {
        // The timer is created here but started only by startTimer.
        initTimer();
        // Pressing Done on the keyboard in the confirm field submits like the confirm button;
        // returning false lets the default Done handling run as well.
        gd_confirm_new_password.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    goBinding();
                }
                return false;
            }
        });

        GDCompoundDrawablesUtil.setCompoundDrawablesLeft(gd_enter_email,
                                                         ResLoader.getDrawable(activity, "gd_email", 50, 50));
        GDCompoundDrawablesUtil.setCompoundDrawablesLeft(gd_enter_verification_code,
                                                         ResLoader.getDrawable(activity, "gd_code", 50, 50));
    }

    /**
     * The timer lasts 60 s and ticks every second. Each tick shows whole seconds left, e.g. 59999
     * ms gives "59s" by integer division. onFinish re-enables the button and restores its label.
     */
    public void initTimer()
    {
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                gd_get_verification_code.setText("" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish()
            {
                gd_get_verification_code.setEnabled(true);
                gd_get_verification_code
                    .setText(ResLoader.getString(activity, "gd_get_verification_code"));
            }
        };
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so it is called directly here to re-enable the
     * send button and restore its label at once.
     */
    public void cancelTimer()
    {
        if (mCountDownTimer != null)
        {
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
        }
    }

    @Override
    public void bindListener()
    {
        setOnClick(gd_email_next, gd_confirm, gd_get_verification_code);
    }

    @Override
    public void onClick(View v)
    {
        // "Next" uses the email captured when the code was sent, not the field's current text, so
        // an empty value means no code has been requested yet.
        if (v == gd_email_next)
        {
            if (TextUtils.isEmpty(email))
            {
                GDToast.showFastToast(activity, "gd_forger_email_validate_null");
                return;
            }
            else
            {
                // The code is stored in a field because goBinding sends it again with the new
                // password.
                verificationCode = gd_enter_verification_code.getText().toString().trim();

                if (TextUtils.isEmpty(verificationCode))
                {
                    GDToast.showFastToast(activity, "gd_forger_validate_code");
                    return;
                }
                else {
                    mGDVerificationCodeAction.validEmail(email, verificationCode);
                }
            }
        }
        else if (v == gd_get_verification_code)
        {
            // The email is read and stored only here, and it must be non-empty and pass
            // GDValidator.isEmail before a code is sent.
            email = gd_enter_email.getText().toString().trim();
            if (TextUtils.isEmpty(email))
            {
                GDToast.showFastToast(activity, "gd_forger_email_validate_null");
                return;
            }
            else if(!GDValidator.isEmail(email))
            {
                GDToast.showFastToast(activity, "gd_forger_email_validate_fail");
                return;
            }
            else {
                mGDVerificationCodeAction.sendEmail(email);
            }
        }
        else if (v == gd_confirm)
        {
            goBinding();
        }
    }

    /**
     * Disables the send button for the 60 s countdown; mCountDownTimer is created in onCreate, so
     * this works only after construction.
     */
    public void startTimer(){
        gd_get_verification_code.setEnabled(false);
        mCountDownTimer.start();
    }

    public void showNext()
    {
        // Hides step one and shows the password step.
        gd_froget_password_email_one.setVisibility(View.GONE);
        gd_froget_password_phone_two.setVisibility(View.VISIBLE);

    }

    public void goBinding()
    {
        // Both entries are trimmed, so spaces around a password are ignored and all-space input
        // counts as empty.
        String passNewStr = gd_enter_new_password.getText().toString().trim();
        String passConfirmStr = gd_confirm_new_password.getText().toString().trim();

        if (TextUtils.isEmpty(passNewStr))
        {
            GDToast.showFastToast(activity, "gd_enter_new_password");
            return;
        }
        else if (TextUtils.isEmpty(passConfirmStr))
        {
            GDToast.showFastToast(activity, "gd_confirm_new_password");
            return;
        }
        else if (!passNewStr.equals(passConfirmStr))
        {
            GDToast.showFastToast(activity, "gd_forger_unequals");
            return;
        }
        else {
            // Sends the stored email, the confirmed password (equal to the new one at this point)
            // and the code from step one.
            mGDForgetPasswordAction.forgetPassword(email,passConfirmStr,verificationCode);
        }
    }

    /**
     * Must be called right after construction, before any click, because onClick and goBinding
     * call these actions without null checks.
     */
    public void setViewAction(GDForgetPasswordAction action,GDVerificationCodeAction verificationCodeAction)
    {
        mGDForgetPasswordAction = action;
        mGDVerificationCodeAction = verificationCodeAction;
    }
}
