/*
 * Shows a non-cancelable consent dialog whose body text turns every occurrence of the
 * service-agreement and privacy-policy titles into tappable links that open WebActivity. The two
 * buttons dismiss the dialog and report agree or disagree to a listener, which comes from
 * newInstance(listener) or from the host context when it implements PrivacyPolicyDialogListener.
 * Views are bound with ButterKnife in onCreateView and unbound in onDestroyView; the spans are
 * applied in onActivityCreated, once the bound views exist.
 */
package com.cymefen.sso.activity.login;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.WebActivity;
import com.cymefen.sso.utils.DensityUtil;

import java.lang.ref.WeakReference;

public class PrivacyPolicyDialogFragment extends DialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_disagree)
    TextView tvDisagree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    Unbinder unbinder;

    /**
     * Both titles must match the tv_content text exactly, brackets included, or no link is created
     * for them.
     */
    private String serviceAgreementTitle="《示例U客服务协议》";
    private String privacyPolicyTitle="《示例U客隐私政策》";

    private PrivacyPolicyDialogListener mListener;

    /**
     * The dialog cannot be dismissed by back or by outside taps; with this overload the listener
     * comes only from the host in onAttach.
     */
    public static PrivacyPolicyDialogFragment newInstance(){
        PrivacyPolicyDialogFragment fragment=new PrivacyPolicyDialogFragment();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.custom_dialog);
        fragment.setCancelable(false);
        return fragment;
    }

    /**
     * The given listener is kept unless onAttach finds that the host implements the interface, in
     * which case the host replaces it.
     */
    public static PrivacyPolicyDialogFragment newInstance(PrivacyPolicyDialogListener listener){
        PrivacyPolicyDialogFragment fragment=new PrivacyPolicyDialogFragment();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.custom_dialog);
        fragment.setCancelable(false);
        fragment.mListener=listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_privacy_policy_dialog,container,false);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Each search resumes at the end of the previous match, so repeated titles each get their own
     * span. Example: a title found at 10 and at 40 gets spans over 10 to 10+length and 40 to
     * 40+length.
     */
    private void init(){
        String contentStr=tvContent.getText().toString();
        SpannableStringBuilder builder=new SpannableStringBuilder(contentStr);

        int startIndex=contentStr.indexOf(serviceAgreementTitle,0);
        int endIndex;
        while (startIndex>=0){
            int titleLength=serviceAgreementTitle.length();
            GotoServiceAgreementSpan span=new GotoServiceAgreementSpan(getActivity());
            endIndex=startIndex+titleLength;
            builder.setSpan(span,startIndex,endIndex,0);
            startIndex=contentStr.indexOf(serviceAgreementTitle,endIndex);
        }

        startIndex=contentStr.indexOf(privacyPolicyTitle,0);
        while (startIndex>=0){
            int titleLength=privacyPolicyTitle.length();
            GotoPrivacyPolicySpan span=new GotoPrivacyPolicySpan(getActivity());
            endIndex=startIndex+titleLength;
            builder.setSpan(span,startIndex,endIndex,0);
            startIndex=contentStr.indexOf(privacyPolicyTitle,endIndex);
        }

        tvContent.setText(builder);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the spans would only
        // change the text colour.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof PrivacyPolicyDialogListener){
            mListener=(PrivacyPolicyDialogListener)context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callback reaches a detached host; a listener given through newInstance is
        // dropped as well.
        mListener=null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because the dialog window exists by then; width is fixed at 270 dp
        // converted to pixels, and height wraps the content.
        getDialog().getWindow().setLayout(DensityUtil.dip2px(270),ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_disagree, R.id.tv_agree})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.tv_disagree:{
                // dismissAllowingStateLoss does not throw when the tap comes after the state is
                // saved; the listener is notified afterwards, if one is set.
                dismissAllowingStateLoss();
                if(mListener!=null) mListener.onDisagreePrivacyPolicy();
                break;
            }
            case R.id.tv_agree:{
                dismissAllowingStateLoss();
                if(mListener!=null) mListener.onAgreePrivacyPolicy();
                break;
            }
        }
    }

    /**
     * Holds the context weakly so a link does not keep a destroyed activity alive; once the
     * reference is cleared, a click does nothing.
     */
    static class GotoServiceAgreementSpan extends ClickableSpan{
        private WeakReference<Context> wrContext;

        public GotoServiceAgreementSpan(Context context){
            wrContext=new WeakReference<>(context);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Link text is drawn blue with no underline.
            ds.setColor(Color.parseColor("#1791FB"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Context context=wrContext.get();
            if(context==null) return;

            // Opens WebActivity with the service agreement page and its title, passed as the url
            // and title extras.
            Intent intent=new Intent(context,WebActivity.class);
            intent.putExtra("url","http://u.vendor.example/system/appPrivacy/detail/2");
            intent.putExtra("title","服务协议");
            context.startActivity(intent);
        }
    }

    /**
     * Works like GotoServiceAgreementSpan but opens the privacy policy page with its own title.
     */
    static class GotoPrivacyPolicySpan extends ClickableSpan{
        private WeakReference<Context> wrContext;

        public GotoPrivacyPolicySpan(Context context){
            wrContext=new WeakReference<>(context);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#1791FB"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Context context=wrContext.get();
            if(context==null) return;

            Intent intent=new Intent(context,WebActivity.class);
            intent.putExtra("url","http://u.vendor.example/system/appPrivacy/detail/1");
            intent.putExtra("title","隐私政策");
            context.startActivity(intent);
        }
    }

    /**
     * Each button calls exactly one of these methods, after dismissal has been requested.
     */
    public interface PrivacyPolicyDialogListener{
        void onAgreePrivacyPolicy();
        void onDisagreePrivacyPolicy();
    }
}
