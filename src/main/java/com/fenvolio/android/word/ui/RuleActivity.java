/*
 * Shows a fixed terms-of-service text on a screen with a custom title bar, and sends the user back
 * to the registration screen when they leave. onCreate sets up the window, fills the shared title
 * layout with this page's heading, and renders the terms from an HTML string. The title-bar back
 * button and the hardware back key do the same thing: each starts RegisterActivity and finishes
 * this activity, so the terms screen does not stay on the back stack.
 */
package com.fenvolio.android.word.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenvolio.android.word.R;

/**
 * @ClassName: RuleActivity
 * @Description: 服务条款页
 */
public class RuleActivity extends Activity {

    /**
     * Window features must be set up in a fixed order here: the custom title is requested first,
     * then the content view, then the title layout, and only after that are the title views looked
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added to the window.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.rule_view);
        // Inflates activity_title into the custom title area. The back_home button and the
        // ch_title text live in that layout, so the findViewById calls below return null if this
        // step is removed or moved after them.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.activity_title);
        ImageButton backBt = (ImageButton) findViewById(R.id.back_home);
        TextView titles = (TextView) findViewById(R.id.ch_title);
        // Registration is restarted explicitly instead of simply finishing. That makes the
        // destination the same whether or not RegisterActivity is still below this screen.
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RuleActivity.this, RegisterActivity.class);
                startActivity(intent);
                // Finishing after startActivity removes this screen, so going back from
                // registration will not reopen the terms.
                finish();
            }
        });

        TextView textView = (TextView) findViewById(R.id.br_about);
        // activity_title is a shared title layout, so each screen sets its own heading in code;
        // this one sets the heading to "服务条款" (terms of service).
        titles.setText("服务条款");
        // Html.fromHtml treats the newlines in the source as ordinary whitespace, so the <br> tags
        // are what produce the visible line breaks. The blank <br> lines separate the numbered
        // sections.
        textView.setText(Html
                .fromHtml("                　　一、星辰在线学堂服务条款的确认和接纳<br>\n" +
                        "                　　用户必须完全接收本服务条款的全部内容，完成注册程序，才能成为星辰在线学堂的注册学员，享受星辰在线学堂的相关服务。<br>\n" +
                        "                <br>\n" +
                        "                　　二、用户须承担的责任<br>\n" +
                        "                　　1．自备上网所需要的设备，自行承担上网产生的各项费用。<br>\n" +
                        "                　　2．提供详尽、准确的个人资料并及时地更新个人资料。若用户提供任何错误、不实、过时或不完整的资料，并为星辰在线学堂所知；或者星辰在线学堂有合理理由怀疑用户所提供资料为错误、不实、过时或不完整，星辰在线学堂保留结束或终止其注册学员资格的权利。<br>\n" +
                        "                　　3．必须遵守中华人民共和国的法律、法规、规章、条例、以及其他具有法律效力的规范，不使用本网络服务做非法用途。<br>\n" +
                        "                　　4．不得利用软件或网络系统漏洞干扰或混乱网络服务。<br>\n" +
                        "                　　5．不得侵犯星辰在线学堂所享有的著作权、版权以及其它权益。<br>\n" +
                        "                　　6．不得将广告、促销资料等加以上载、张贴、发送电子邮件或以其他方式传送。但是供前述目的使用的专用区域除外。<br>\n" +
                        "                　　7．用户对其发布的内容单独承担相应的法律责任。<br>\n" +
                        "                <br>\n" +
                        "                　　三、学号及密码的安全性<br>\n" +
                        "                　　1．用户应当确保学号及密码的安全性。如果丢失或损坏，造成的损失将由本人承担全部后果；用户对利用该学号及密码所进行的一切活动负全部责任；用户对上述行为所衍生的任何损失或损害，星辰在线学堂不承担任何责任。<br>\n" +
                        "                　　2．用户不得将学号借予他人或多人使用。如果发现或者有正当的理由怀疑多人共用一个学号的现象，星辰在线学堂将保留结束或终止该学号的权利。<br>\n" +
                        "                <br>\n" +
                        "                　　四、服务约定<br>\n" +
                        "                　　1．网校为用户提供的可下载的教学资源内容，允许用户作为资料自行保存，用户不得将其作为商品进行销售，或私自传播。<br>\n" +
                        "                <br>\n" +
                        "                　　五、免责声明<br>\n" +
                        "                　　1．星辰在线学堂不保证（但不限于）：<br>\n" +
                        "                　　　　（1）本服务不受干扰；及时、安全、可靠；不出现错误。<br>\n" +
                        "                　　　　（2）经由本服务所取得的任何产品、服务或其他材料完全符合用户的期望；<br>\n" +
                        "                　　2．用户使用经由本服务下载的或取得的任何资料，其风险自行负担。<br>\n" +
                        "                　　3．由于地震、台风、洪水、火灾、战争、政府禁令以及其他不可抗力或互联网上的黑客攻击事件，致使影响本服务条款的履行，星辰在线学堂不承担责任。<br>\n" +
                        "                <br>\n" +
                        "                　　六、服务条款的修改和修订<br>\n" +
                        "                　　星辰在线学堂在必要时有权修改服务条款，条款一经改动，将会在重要页面上通知。修改前我校将尽可能在网上征询用户的意见。如果用户不同意修改的内容，可以主动取消获得的该项服务。如果用户继续享用服务，则被视为接受被修改的服务条款的内容。本应用行使修改或中断服务的权利，不需对用户或第三方负责，并且除特别声明外不退还任何费用。<br>\n" +
                        "                <br>\n" +
                        "                　　七、服务的结束<br>\n" +
                        "                　　用户或本应用双方可随时根据实际情况中断一项或多项网络服务。本应用可以随时中断服务而不需对任何个人或第三方负责。用户对网站的条款修改有异议，或对本应用的服务不满，可以行使如下权利：<br>\n" +
                        "                　　(1) 停止使用本应用的网络服务。<br>\n" +
                        "                　　(2) 通告本应用停止对该用户的服务。<br>\n" +
                        "                　　结束用户服务后，用户使用网络服务的权利马上被中止。从那时起，本应用没有义务向其传送任何未处理的信息或未完成的服务。<br>\n" +
                        "                <br>\n" +
                        "                　　八、个人隐私的声明<br>\n" +
                        "                　　星辰在线学堂隐私权声明系本应用保护用户个人隐私的承诺。鉴于网络的特性以及本公司为你提供服务的性质，本应用将不可避免地与你产生直接或间接的互动关系，故特此说明本应用对用户个人信息所采取的收集、使用和保护政策，请你务必仔细阅读：<br>\n" +
                        "                　　1．当你在星辰在线学堂进行用户注册登记、使用本应用提供的服务时，在你的同意及确认下，本应用将通过注册表格等形式要求你提供一些个人资料。<br>\n" +
                        "                　　2．在未经你同意及确认之前，本应用不会将你所提供的资料利用于其它目的。<br>\n" +
                        "                　　3．本应用将对你所提供的资料进行严格的管理及保护，本应用将使用相应的技术，防止你的个人资料丢失、被盗用或遭窜改。<br>\n" +
                        "                　　4．用户对于自己的个人资料享有以下权利：<br>\n" +
                        "                　　　　(1) 随时查询及请求阅览；<br>\n" +
                        "                　　　　(2) 随时请求补充或变更；<br>\n" +
                        "                　　　　(3) 随时请求删除；<br>\n" +
                        "                　　　　(4) 请求停止电脑处理及利用。<br>\n" +
                        "                　　5．本应用在符合下列条件之一，可以对收集之个人资料进行必要范围以外之利用：<br>\n" +
                        "                　　　　(1) 已取得你的书面同意；<br>\n" +
                        "                　　　　(2) 为免除你在生命、身体或财产方面所面临的急迫危险；<br>\n" +
                        "                　　　　(3) 为防止他人权益遭受重大危害；<br>\n" +
                        "                　　　　(4) 为增进公共利益，且无害于你的重大利益。<br>\n" +
                        "                　　<br>\n" +
                        "                　　6．监护人应承担保护未成年人在网络环境下的隐私权的首要责任。<br>\n" +
                        "                　　7．有下列情形之一的，本网校免责。<br>\n" +
                        "                　　　　(1) 由于你将用户密码告知他人或与他人共享注册帐户，由此导致的任何个人资料泄露。<br>\n" +
                        "                　　　　(2) 任何由于计算机系统、黑客攻击、计算机病毒侵入或发作、因政府管制而造成的暂时性关闭等影响网络正常经营之不可抗力而造成的个人资料泄露、丢失、被盗用或被篡改等。<br>\n" +
                        "                　　　　(3) 当政府机关依照法定程序要求本应用披露个人资料时，本应用将根据执法单位的要求或为公共安全之目的提供个人资料。在此情况下之任何披露。<br>\n" +
                        "                <br>\n" +
                        "                <br>\n" +
                        "                　　　　　　　　 星辰在线学堂<br>\n" +
                        "                　　　　　　　　 二○○四年七月<br>\n"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted here, and it gets the same handling as the title-bar
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(RuleActivity.this, RegisterActivity.class);
            startActivity(intent);
            finish();
            // Returning true consumes the event, so the default back handling does not also run on
            // top of the explicit navigation.
            return true;
        } else {
            // Every other key goes to the default Activity handling unchanged.
            return super.onKeyDown(keyCode, event);
        }
    }
}
