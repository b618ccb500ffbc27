/*
 * Profile page fragment. Its rows open the contacts, car settings and contact-us screens, and its
 * logout row asks for confirmation before finishing the host activity. In onCreateView it binds
 * the layout with ButterKnife and registers a receiver that finishes the activity on the exit
 * broadcast. onDestroy unregisters that receiver, so the two calls must stay paired.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.activity.CarSettingModifyActivity;
import ixlarex.myapplication.com.carbaobiao.activity.ContactUsActivity;
import ixlarex.myapplication.com.carbaobiao.activity.ContactsActivity;
import ixlarex.myapplication.com.carbaobiao.utils.BroadcastActions;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class MineFragment extends BaseFragment {
    @Bind(R.id.contactrelative)
    RelativeLayout contactrelative;

    /**
     * context is the host activity set in BaseFragment.onCreate, so these handlers rely on the
     * fragment having been created.
     */
    @OnClick(R.id.contactrelative)
    void contactrelative(){
        startActivity(new Intent(context, ContactsActivity.class));
    }

    @OnClick(R.id.car_information)
    void car_information(){
        startActivity(new Intent(context, CarSettingModifyActivity.class));
    }

    @OnClick(R.id.login_out)
    void login_out(){
        // The dialog is not cancelable, so it closes only through one of its two buttons.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.tips));
        builder.setMessage(getResources().getString(R.string.mine_login_out_tips));
        builder.setPositiveButton(getResources().getString(R.string.Sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishing the activity is all this logout does; stored addresses and the BLE
                // connection are left as they are.
                getActivity().finish();
            }
        });
        // The empty listener means this button only closes the dialog.
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @OnClick(R.id.Contact_us)
    void Contact_us(){
        startActivity(new Intent(context, ContactUsActivity.class));
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout parameters are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_setting,null);
        ButterKnife.bind(this, view);
        context.registerReceiver(receiver, buildIntentFilter());
        return view;
    }


    /**
     * Adds nothing beyond the default behaviour.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(receiver);
    }

    private IntentFilter buildIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_EXIT);
        return intentFilter;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // No other action can arrive, since the filter holds only ACTION_EXIT.
            if (BroadcastActions.ACTION_EXIT.equals(intent.getAction())) {
                getActivity().finish();
            }
        }
    };
}
