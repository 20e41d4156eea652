/*
 * A dialog for entering a CD key. On creation it inflates its layout, makes itself the click
 * listener for the submit and close images, sets its window to 90% of the screen width and lets a
 * touch outside cancel it. Submit hands a non-empty key to the registered CDKeyListener, while an
 * empty key only shows a toast; submit never dismisses the dialog, only close does.
 */
package OOooo.oO0O0o0.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import renbezo.codec.XorDecoder;

import androidx.annotation.NonNull;

import com.fy.cjyxlm.vivo.R;

public class CDKeyDialog extends Dialog implements View.OnClickListener {

    public LayoutInflater inflater;
    public EditText cdkeyInput;
    public ImageView submitButton;
    public ImageView closeButton;
    public CDKeyListener listener;

    public CDKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void initViews() {
        Context context = getContext();
        context.getPackageName();
        inflater = (LayoutInflater) context.getSystemService(XorDecoder.decode(new byte[]{}, 70));
        // Inflated with no parent, so the window width is set separately in setWidthRatio rather
        // than by the layout root.
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.qo0, null);
        closeButton = content.findViewById(R.id.efg);
        cdkeyInput = content.findViewById(R.id.xn3);
        submitButton = content.findViewById(R.id.zck);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setContentView(content);
        // A transparent window background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setListener(CDKeyListener listener) {
        this.listener = listener;
    }

    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Context context = getContext();
        double widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is a fraction of the screen width in pixels: 0.9 on a 1080 px screen gives
        // (int) 972.0 = 972 px.
        layoutParams.width = (int) (ratio * widthPixels);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Every click fades the tapped view from alpha 0 to 1 over 300 ms, before the button is
        // even identified.
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
        anim.setDuration(300);
        anim.start();

        int id = v.getId();
        if (id == R.id.zck) {
            String cdkey = cdkeyInput.getText().toString();
            if (TextUtils.isEmpty(cdkey)) {
                Toast.makeText(getContext(), XorDecoder.decode(new byte[]{}, 93), Toast.LENGTH_SHORT).show();
                return;
            }
            // With no listener set, the key is dropped and the dialog stays open.
            if (listener != null) {
                listener.startUseCDKey(cdkey);
            }
        } else if (id == R.id.efg) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs after super.onCreate and before any click can arrive, because onClick
        // reads cdkeyInput, which it assigns.
        initViews();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    public interface CDKeyListener {
        void startUseCDKey(String key);
    }
}
