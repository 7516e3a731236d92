/*
 * Collects the emergency contacts, family and other, and sends them to the server, then opens the
 * carrier check. The screen binds an empty model at once, then swaps in the server's copy when
 * getCreditContact replies. The relation picker and submit both work on the current contact field,
 * so they see whichever model is newest. Relations come from that model's contactList. A choice is
 * written back as familyType or otherType, and notifyChange redraws the bound fields.
 */
package com.brinotro.wallet.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinotro.wallet.R;
import com.brinotro.wallet.databinding.LoanMineContactActivityBinding;
import com.zalleza.datamanager.api.DataRepository;
import com.zalleza.datamanager.model.SubmitContactResult;
import com.zalleza.datamanager.model.UserContactV3Model;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.widget.ListDialog;
import com.zalleza.widget.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Emergency contacts (extra "phone"): the family and the other contact with relation, name and
 * mobile, loaded from the server and sent back; then the carrier check follows.
 */
public class ContactActivity extends BaseCreditActivity implements View.OnClickListener {
    private LoanMineContactActivityBinding binding;
    /**
     * An empty model to bind until the server's reply replaces it.
     */
    private UserContactV3Model contact = new UserContactV3Model();
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getIntent().getStringExtra("phone");
        binding = inflateBinding(R.layout.loan_mine_contact_activity);
        // Binding the empty model first lets the layout render before the request returns.
        binding.setData(contact);
        binding.llFamilyGx.setOnClickListener(this);
        binding.llOtherGx.setOnClickListener(this);
        binding.submitBtn.setOnClickListener(this);
        DataRepository.getInstance().getCreditContact(new ResultCallback<UserContactV3Model>() {
            @Override
            public void onResponse(UserContactV3Model result, boolean isCache) {
                // The field is replaced as well as rebound, so later picks and the submit act on
                // the object the screen is showing.
                contact = result;
                binding.setData(result);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_family_gx:
                chooseRelation(true);
                break;
            case R.id.ll_other_gx:
                chooseRelation(false);
                break;
            case R.id.submit_btn:
                submit();
                break;
            default:
                break;
        }
    }

    private void chooseRelation(final boolean family) {
        List<WheelAdapter.AdapterItem> items = new ArrayList<>();
        // The items keep contactList's order, so the index the dialog reports maps straight back
        // into that list.
        for (UserContactV3Model.MapBean relation : contact.contactList) {
            items.add(new WheelAdapter.AdapterItem(relation.name));
        }
        ListDialog dialog = new ListDialog();
        // The wheel opens on the first relation, whatever is already chosen.
        dialog.setItems(items, 0);
        dialog.setSelectionListener(new ListDialog.SelectionListener() {
            @Override
            public void onSelected(int index) {
                if (family) {
                    contact.familyType = contact.contactList.get(index);
                } else {
                    contact.otherType = contact.contactList.get(index);
                }
                // Refreshes every field bound to the model, so the chosen relation's name appears
                // in its row.
                contact.notifyChange();
            }
        });
        dialog.show(getSupportFragmentManager(), "relation");
    }

    private void submit() {
        // The family relation is read for its id, so familyType needs to be set, either by the
        // server's reply or by the picker, before this call.
        DataRepository.getInstance().submitCreditContact(3, contact.otherMobile, contact.familyMobile,
                contact.familyName, contact.familyType.id, "", "", "", new ResultCallback<SubmitContactResult>() {
                    @Override
                    public void onResponse(SubmitContactResult result, boolean isCache) {
                        Intent intent = new Intent(ContactActivity.this, LoanOnlineApplyStandardManagerActivity.class);
                        // Prefers the phone number in the server's reply and falls back to the
                        // number this screen was opened with.
                        intent.putExtra("phone", result.phone != null ? result.phone : phone);
                        startActivity(intent);
                    }
                });
    }
}
