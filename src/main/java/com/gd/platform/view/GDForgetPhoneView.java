/*
 * Two-step "forgot password by phone" form. Step one needs an area code picked from a popup and a
 * phone number, sends an SMS code and checks it; step two sets the new password. Construction
 * starts a background fetch of the area list through mGDGetPhoneAreaAction, and updatePhoneArea
 * feeds the result into the popup. Verification and the reset go through the actions passed to
 * setViewAction. The phone number, area code and verification code from step one are kept in
 * fields for the final submission.
 */
package com.gd.platform.view;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gd.platform.action.GDForgetPasswordAction;
import com.gd.platform.action.GDGetPhoneAreaAction;
import com.gd.platform.action.GDVerificationCodeAction;
import com.gd.platform.dialog.GDPhoneAreaPop;
import com.gd.platform.dto.GDPhoneAreaCodeInfo;
import com.gd.platform.util.GDCompoundDrawablesUtil;
import com.gd.platform.util.GDToast;
import com.gd.platform.util.GDUtil;
import com.gd.utils.ResLoader;
import com.gd.view.GDFixLinearLayout;

import java.util.List;

public class GDForgetPhoneView extends GDBaseView
{

    private View view;

    private GDFixLinearLayout gd_froget_password_phone_one;
    private TextView gd_phone_number_list;
    private EditText gd_phone_number;
    private EditText gd_enter_verification_code;
    private Button gd_get_verification_code;
    private Button gd_next;

    private GDFixLinearLayout gd_froget_password_phone_two;
    private GDPasswordEditText gd_enter_new_password;
    private GDPasswordEditText gd_confirm_new_password;
    private Button gd_confirm;

    public CountDownTimer mCountDownTimer;

    private GDPhoneAreaPop mGDPhoneAreaPop;

    private GDVerificationCodeAction mGDVerificationCodeAction;
    private GDForgetPasswordAction mGDForgetPasswordAction;
    private GDGetPhoneAreaAction mGDGetPhoneAreaAction;

    private String phone;
    private String verificationCode;
    private String phoneAreaCode;

    public GDForgetPhoneView(Activity activity)
    {
        super(activity);
    }

    @Override
    public View onCreateView()
    {
        view = View.inflate(activity, ResLoader.getLayout(activity, "gd_forget_phone_view"), null);
        return view;
    }

    @Override
    public void onCreate()
    {
        initTimer();

        // Sets a phone icon on the left and a drop-down arrow on the right, at the given pixel
        // sizes, to mark the field as a selector.
        gd_phone_number_list.setCompoundDrawables(ResLoader.getDrawable(activity, "gd_phone", 50, 50), null,
                ResLoader.getDrawable(activity, "gd_input_down", 50, 35), null);

        GDCompoundDrawablesUtil.setCompoundDrawablesLeft(gd_enter_verification_code,
                                                         ResLoader.getDrawable(activity, "gd_code", 50, 50));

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

        // Choosing an entry is the only place phoneAreaCode is set, so a code cannot be requested
        // until an area is picked.
        mGDPhoneAreaPop = new GDPhoneAreaPop(activity);
        mGDPhoneAreaPop.setOnSelectListener(new GDPhoneAreaPop.OnSelectListener()
        {
            @Override
            public void onSelect(GDPhoneAreaCodeInfo info)
            {
                // The label joins name and value, e.g. name "A" and value "86" give "A+86"; only
                // the value is kept as the area code.
                gd_phone_number_list.setText(info.getName() + "+" + info.getValue());
                phoneAreaCode = info.getValue();
            }
        });

        // Started while the constructor is still running, before a caller can call setViewAction;
        // the background thread throws NullPointerException if mGDGetPhoneAreaAction is still
        // null when it runs. Any list it delivers is passed through updatePhoneArea.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                mGDGetPhoneAreaAction.getPhoneArea();
            }
        }).start();

    }

    /**
     * 60 s countdown with 1 s ticks that shows whole seconds left, e.g. 30500 ms gives "30s"; when
     * it ends, the send button is re-enabled and its label restored.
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
                gd_get_verification_code.setText(ResLoader.getString(activity, "gd_get_verification_code"));
            }
        };
    }

    /**
     * cancel alone skips onFinish, so onFinish is called directly to reset the button at once.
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
        setOnClick(gd_get_verification_code, gd_next, gd_confirm,gd_phone_number_list);
    }

    @Override
    public void onClick(View v)
    {
        if (v == gd_get_verification_code)
        {
            // Phone is read and stored only when a code is requested; the area code must already
            // be chosen from the popup.
            phone = gd_phone_number.getText().toString().trim();
            if (TextUtils.isEmpty(phone))
            {
                GDToast.showFastToast(activity, "gd_forger_phone_validate_null");
                return;
            }
            else if (TextUtils.isEmpty(phoneAreaCode))
            {
                GDToast.showFastToast(activity, "gd_phone_area_code_null");
                return;
            }
            else {
                mGDVerificationCodeAction.sendForgetSms(phone,phoneAreaCode);
            }
        }
        else if (v == gd_next)
        {
            // Checks the stored phone, not the field text, so this fails until a code has been
            // requested.
            if (TextUtils.isEmpty(phone))
            {
                GDToast.showFastToast(activity, "gd_forger_phone_validate_null");
                return;
            }
            else
            {
                verificationCode = gd_enter_verification_code.getText().toString().trim();

                if (TextUtils.isEmpty(verificationCode))
                {
                    GDToast.showFastToast(activity, "gd_validate_code_notnull");
                    return;
                }
                else
                {
                    // The stored area code is sent with the phone and the code.
                    mGDVerificationCodeAction.validSms(phone,phoneAreaCode,verificationCode);
                }
            }

        }
        else if (v == gd_confirm)
        {
            goBinding();
        }
        else if (v == gd_phone_number_list)
        {
            // The popup is shown 200 ms after the request to hide the keyboard. Handler() with no
            // argument uses the looper of the thread running this click handler.
            GDUtil.hideSoftInput(activity, gd_phone_number_list);
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mGDPhoneAreaPop.show(gd_phone_number_list);
                }
            }, 200);
        }
    }

    public void showNext()
    {
        gd_froget_password_phone_one.setVisibility(View.GONE);
        gd_froget_password_phone_two.setVisibility(View.VISIBLE);

    }

    /**
     * Disables resend for the countdown; mCountDownTimer comes from onCreate during construction.
     */
    public void startTimer()
    {
        gd_get_verification_code.setEnabled(false);
        mCountDownTimer.start();
    }



    /**
     * Trimmed entries are checked for empty input and then for equality, with a toast for the
     * first failure.
     */
    public void goBinding()
    {
        String newPassword = gd_enter_new_password.getText().toString().trim();
        String confirmPassword = gd_confirm_new_password.getText().toString().trim();

        if (TextUtils.isEmpty(newPassword))
        {
            GDToast.showFastToast(activity, "gd_enter_new_password");
            return;
        }
        else if (TextUtils.isEmpty(confirmPassword))
        {
            GDToast.showFastToast(activity, "gd_confirm_renew_password");
            return;
        }
        else if (!newPassword.equals(confirmPassword))
        {
            GDToast.showFastToast(activity, "gd_forger_unequals");
            return;
        }
        else
        {
            // Sends the stored phone and verification code from step one, without the area code.
            mGDForgetPasswordAction.forgetPassword(phone, newPassword, verificationCode);
        }
    }

    /**
     * Replaces the popup's list with the fetched areas; mGDPhoneAreaPop exists from onCreate, so
     * this can be called any time after construction.
     */
    public void updatePhoneArea(final List<GDPhoneAreaCodeInfo> list)
    {
        mGDPhoneAreaPop.update(list);
    }

    /**
     * Stores the three actions used by the click handlers and the area fetch.
     */
    public void setViewAction(GDForgetPasswordAction action, GDVerificationCodeAction verificationCodeAction,
        GDGetPhoneAreaAction getPhoneAreaAction)
    {
        mGDForgetPasswordAction = action;
        mGDVerificationCodeAction = verificationCodeAction;
        mGDGetPhoneAreaAction = getPhoneAreaAction;
    }

}
