/*
 * Shows the premium-version screen: sets the activity title and back button, sizes an image, lists
 * the premium benefits and, when OK is tapped with a network connection, starts a purchase through
 * BillingHelper.setBillingClient with the buy flag set.
 */
package hosy.learnSwedish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;

public class BuyFraq extends Fragment {

    public static BuyFraq newInstance() {

        return  new BuyFraq();
    }

    /**
     * Passed to dispose_billingClient when the view is destroyed; the purchase itself runs on
     * BillingHelper's own static client.
     */
    BillingClient billingClient;

    public BuyFraq() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.buy_app_layout, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity) view.getContext()).Set_title(MyApp.Get_the_premium_version);
        ((MainActivity) view.getContext()).EnableBackButton(true);

        float fs = MyApp.font_size;

        ImageView img_view = view.findViewById(R.id.img);
        ViewGroup.LayoutParams layoutParams = img_view.getLayoutParams();
        // The image becomes a square of 30% of the width from Myclass.Get_width_pix, e.g. a 1080
        // px width gives 324 by 324.
        layoutParams.height = (int) (Myclass.Get_width_pix(requireActivity()) * 0.3);
        layoutParams.width = (int) (Myclass.Get_width_pix(requireActivity()) * 0.3);

        TextView textView = view.findViewById(R.id.textview0);
        Button button = view.findViewById(R.id.btn_ok);


        Myclass.SetTextSize(button, fs);
        Myclass.SetTextSize(textView, fs);

        button.setText(MyApp.Ok);

        // When the ref_learn_lang string resource is empty the work-without-internet line is left
        // out; otherwise it heads the list of benefits.
        String tx = (requireActivity().getResources().getString(R.string.ref_learn_lang).equals("")) ?

                MyApp.No_Ads +
                        "\n" +

                        MyApp.Get_additional_words +
                        "\n" +

                        MyApp.Support_us_to_improve_the_app

                :

                MyApp.Work_without_internet +
                        "\n" +
                        MyApp.No_Ads +
                        "\n" +

                        MyApp.Get_additional_words +
                        "\n" +

                        MyApp.Support_us_to_improve_the_app;

        textView.setText(tx);


        button.setOnClickListener(v -> {
            // Connectivity is checked before any billing work, so an offline tap shows a message
            // instead of starting a billing session.
            if(!Myclass.Myconnected(requireActivity())){
                Myclass.Show_message(requireActivity(), "", MyApp.No_Internet_connection);
            }
            else{
                Toast.makeText(requireActivity(), MyApp.Loading_please_wait, Toast.LENGTH_LONG).show();
                // true selects the purchase path: connect, query the product, then open the
                // store's purchase screen.
                BillingHelper.setBillingClient(requireActivity(), true); // this is buy request
            }
        });

    }


    @Override
    public void onDestroyView() {
        // super.onDestroyView sits inside the try after the disposal, so an exception from either
        // is swallowed.
        try {
            BillingHelper.dispose_billingClient(billingClient);
            super.onDestroyView();
        } catch (Exception ignored){

        }
    }

}
