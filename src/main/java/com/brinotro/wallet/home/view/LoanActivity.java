/*
 * Lists loan products filtered by amount (quota) and term. At start it fetches the filter options.
 * A tap on either filter row toggles its checkbox, and the checkbox listener opens a
 * SelectPopupWindow with that filter's options. Picking an option stores its key and value and
 * reloads the list. loadLoans also runs on every resume. It shows the product fragment when the
 * reply has items, or the recommendation fragment otherwise. Only one popup is open at a time:
 * opening one filter unchecks the other, and any dismissal unchecks the owning checkbox.
 */
package com.brinotro.wallet.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalleza.datamanager.RepositoryHolder;
import com.zalleza.datamanager.model.BaseFilter;
import com.zalleza.datamanager.model.LoanFilterData;
import com.zalleza.datamanager.model.LoanModel;
import com.zalleza.datamanager.network.ResultCallback;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.base.widget.SelectPopupWindow;
import com.brinotro.wallet.databinding.ActivityLoanBinding;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/loans")
public class LoanActivity extends TitleActivity {
    private ActivityLoanBinding binding;
    /**
     * Holds the popup that is currently open, or null. showPopupWithAlpha and dismissPopup null it
     * after dismissing.
     */
    private SelectPopupWindow dropdownPopup;

    /**
     * Starts as an empty object so the filter listeners have something before the network reply.
     * The reply then replaces it, whether or not it came from the cache.
     */
    private LoanFilterData filterData = new LoanFilterData();
    /**
     * Each loan reply replaces this, and the two fragment methods read its recommend or page.
     */
    private LoanModel loanModel = new LoanModel();

    /**
     * These filter pairs are passed to getLoanList. They stay empty strings until an option is
     * picked in the matching popup.
     */
    private String termKey = "";
    private String termValue = "";
    private String quotaKey = "";
    private String quotaValue = "";

    public static Intent createIntent(Context context) {
        return new Intent(context, LoanActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so the flag is already in place while the base
        // class's onCreate runs.
        setNeedLogin(false);
        super.onCreate(savedInstanceState);
        binding = inflateBinding(R.layout.activity_loan);

        // The fetch is asynchronous. The listeners read filterData when they fire, not when they
        // are bound, so they use the reply once it has arrived.
        loadFilterData();
        bindFilterListeners();
    }

    private void loadFilterData() {
        RepositoryHolder instance = new RepositoryHolder();

        instance.repository.getQuotaList(new ResultCallback<LoanFilterData>() {
            @Override
            public void onResponse(LoanFilterData loanFilterData, boolean isCache) {
                handleFilterData(loanFilterData, isCache);
            }

            // The reply replaces the field whatever isCache says, so a later network reply
            // overwrites an earlier cached one.
            public void handleFilterData(LoanFilterData loanFilterData, boolean isCache) {
                LoanActivity.this.filterData = loanFilterData;
            }

            @Override
            public void onError(String errMsg) {
                // On error filterData keeps its current value: either the empty initial object or
                // an earlier reply.
                super.onError(errMsg);
            }
        });
    }

    private void bindFilterListeners() {
        // A click on the row toggles its checkbox, which opens or closes the dropdown.
        binding.llLoanMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.cbLoan.isChecked()) {
                    binding.cbLoan.setChecked(false);
                } else {
                    binding.cbLoan.setChecked(true);
                }

            }
        });

        binding.llLoanTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.cbTime.isChecked()) {
                    binding.cbTime.setChecked(false);
                } else {
                    binding.cbTime.setChecked(true);
                }

            }
        });

        // cbLoan is passed first, so its popup's dismissal unchecks it. cbTime is passed after it,
        // so opening this popup unchecks the term filter.
        binding.cbLoan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onFilterToggled(isChecked, binding.llLoanMoney, LoanActivity.this.filterData.quota, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Dismissing fires the popup's AlphaResetListener, which restores window
                        // alpha and unchecks cbLoan before the text is updated.
                        dismissPopup();
                        // The position indexes filterData.quota directly, because onFilterToggled
                        // builds the popup strings in the same list order.
                        binding.cbLoan.setText(filterData.quota.get(position).getFilterStr());
                        quotaKey = filterData.quota.get(position).key;
                        quotaValue = filterData.quota.get(position).value;

                        // The reload uses the new quota together with whatever term is already
                        // chosen.
                        loadLoans();
                    }

                }, binding.cbLoan, binding.cbTime);
            }
        });

        binding.cbTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This mirrors the quota listener with the roles swapped: cbTime owns the popup
                // and cbLoan gets unchecked.
                onFilterToggled(isChecked, binding.llLoanTime, LoanActivity.this.filterData.term, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dismissPopup();

                        binding.cbTime.setText(filterData.term.get(position).getFilterStr());
                        termKey = filterData.term.get(position).key;
                        termValue = filterData.term.get(position).value;

                        loadLoans();
                    }
                }, binding.cbTime, binding.cbLoan);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume refreshes the list with the current filters, including after
        // returning from another screen.
        loadLoans();
    }

    /**
     * The request always asks for page 1 with 20 items, plus the four current filter strings.
     */
    public void loadLoans() {
        showLoading();

        RepositoryHolder instance = new RepositoryHolder();

        instance.repository.getLoanList(1, 20, termKey, termValue, quotaKey, quotaValue, new ResultCallback<LoanModel>() {
            @Override
            public void onResponse(LoanModel loanModel, boolean isCache) {
                handleLoanModel(loanModel, isCache);
            }

            public void handleLoanModel(LoanModel loanModel, boolean isCache) {
                LoanActivity.this.loanModel = loanModel;
                // A null page or an empty page list selects the recommendation fragment. For
                // example, a reply whose list has 0 items shows recommendations.
                if (LoanActivity.this.loanModel.page == null ||
                        LoanActivity.this.loanModel.page.list.size() == 0) {
                    showRecommendFragment();
                } else {
                    showProductFragment();
                }
                // The loading indicator is hidden on both the success path and the error path.
                hideLoading();
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                hideLoading();
            }
        });
    }

    /**
     * commitAllowingStateLoss lets a reply that arrives after the state is saved still swap the
     * fragment. A plain commit would throw IllegalStateException there.
     */
    private void showRecommendFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.loan_container_fl, LoanRecommendFragment.newInstance(loanModel.recommend))
                .commitAllowingStateLoss();
    }

    private void showProductFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.loan_container_fl, LoanProductFragment.newInstance(loanModel.page))
                .commitAllowingStateLoss();
    }

    /**
     * Alpha 0 means "no dimming", and showPopupWithAlpha turns it into 1.0.
     */
    public void showPopup(View view, List<String> filterStrings, AdapterView.OnItemClickListener onItemClickListener, AlphaResetListener alphaResetListener) {
        showPopupWithAlpha(view, filterStrings, onItemClickListener, alphaResetListener, 0);
    }

    public void showPopupWithAlpha(View view,
                                   List<String> filterStrings,
                                   AdapterView.OnItemClickListener onItemClickListener,
                                   AlphaResetListener alphaResetListener,
                                   float alpha) {
        // Any popup that is already showing is closed first, so at most one exists.
        if (dropdownPopup != null && dropdownPopup.isShowing()) {
            dropdownPopup.dismiss();
            dropdownPopup = null;
        }

        dropdownPopup = new SelectPopupWindow(this, filterStrings);
        dropdownPopup.setOnDismissListener(alphaResetListener);
        dropdownPopup.setOnItemSelectedListener(onItemClickListener);

        // 0 acts as a sentinel. For example, showPopup passes 0, which becomes 1.0 and leaves the
        // window fully opaque, while a caller passing 0.5 would dim it to half.
        if (0 == alpha) {
            alpha = 1.0f;
        }

        // The alpha is applied to the activity window. AlphaResetListener puts it back to 1 when
        // the popup is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);

        dropdownPopup.showAsDropDown(view);
    }

    /**
     * This is an inner class so it can reach the activity's getWindow. onFilterToggled subclasses
     * it to also uncheck the owning checkbox.
     */
    public class AlphaResetListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * cbs[0] must be the checkbox that owns this popup. Any further checkboxes are unchecked when
     * it opens. With no checkboxes at all, checking does nothing.
     */
    public void onFilterToggled(boolean isChecked,
                                View popupOwner,
                                List<? extends BaseFilter> filters,
                                AdapterView.OnItemClickListener onItemClickListener,
                                CheckBox... cbs) {
        if (isChecked) {
            if (cbs.length > 0) {
                // The loop starts at 1 so the owning box is skipped. Unchecking another box runs
                // its own listener, which dismisses that box's popup.
                for (int i = 1; i < cbs.length; i++) {
                    cbs[i].setChecked(false);
                }
            } else {
                return;
            }

            // The strings keep the filters' list order, so a popup position maps straight back to
            // the same index in filters.
            List<String> filterStrs = new ArrayList<>();
            for (BaseFilter filter : filters) {
                filterStrs.add(filter.getFilterStr());
            }

            showPopup(popupOwner, filterStrs, onItemClickListener, new AlphaResetListener() {
                @Override
                public void onDismiss() {
                    super.onDismiss();
                    // Every dismissal, whether by selection or by an outside tap, unchecks the
                    // owner. This keeps the checkbox state matching whether the popup is open.
                    cbs[0].setChecked(false);
                }
            });
        } else {
            dismissPopup();
        }
    }

    /**
     * This does nothing when no popup is showing. Otherwise it dismisses the popup and clears the
     * field.
     */
    public void dismissPopup() {
        if (dropdownPopup != null && dropdownPopup.isShowing()) {
            dropdownPopup.dismiss();
            dropdownPopup = null;
        }
    }

}
