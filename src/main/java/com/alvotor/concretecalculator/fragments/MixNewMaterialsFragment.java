/*
 * Lets the user assemble a concrete mix from materials and check it against the cached base mix.
 * After the view is created, the input rules load off the main thread and their categories are
 * flattened into a pick list inside a sliding bottom panel. Picking a material opens an add
 * dialog, and its result joins mSelectedMaterials, the list the table adapter shows, while
 * mMaterialSet tracks ids to refuse duplicates. Table rows open an edit dialog that replaces or
 * deletes the entry. The validate button runs three checks in order, each starting the next only
 * on success, and a full pass stores the materials as the base mix's only correction and offers to
 * save through the host activity.
 */
package com.alvotor.concretecalculator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotor.concretecalculator.DataCache;
import com.alvotor.concretecalculator.MainApp;
import com.alvotor.concretecalculator.R;
import com.alvotor.concretecalculator.adapters.NewMixMaterialTableAdapter;
import com.alvotor.concretecalculator.adapters.PickMaterialListAdapter;
import com.alvotor.concretecalculator.models.BaseMix;
import com.alvotor.concretecalculator.models.BaseMixCorrection;
import com.alvotor.concretecalculator.models.Category;
import com.alvotor.concretecalculator.models.DurabilityItem;
import com.alvotor.concretecalculator.models.Input;
import com.alvotor.concretecalculator.models.Material;
import com.alvotor.concretecalculator.utils.ErrorDialog;
import com.alvotor.concretecalculator.utils.InfoDialog;
import com.alvotor.concretecalculator.utils.Logger;
import com.alvotor.concretecalculator.views.AddMaterialDialog;
import com.alvotor.concretecalculator.views.EditMaterialDialog;
import com.alvotor.concretecalculator.views.NewMixMaterialTable;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.codecrafters.tableview.listeners.TableDataClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED;

public class MixNewMaterialsFragment extends Fragment {

	private MainApp mainApp;

	@BindView(R.id.sliding_layout)
	SlidingUpPanelLayout slidingUpPanelLayout;

	@BindView(R.id.lv_materials)
	RecyclerView mMaterialListView;

	com.alvotor.concretecalculator.adapters.PickMaterialListAdapter pickMaterialListAdapter;

	@BindView(R.id.material_table)
	NewMixMaterialTable mMaterialTableView;

	/**
	 * Materials the user has added, in table order; both table adapters are built over this same
	 * list, so changes show after notifyDataSetChanged.
	 */
	List<Material> mSelectedMaterials;

	/**
	 * Ids of the entries in mSelectedMaterials, used to refuse picking the same material twice;
	 * add and delete keep it in step with the list.
	 */
	Set<Integer> mMaterialSet;

	/**
	 * Null until the rules request delivers; onValidateClick uses that null to know the durability
	 * chart is not available.
	 */
	Input mInput;

	List<Material> mAllMaterialList;

	private Subscription mInputRuleSub;

	NewMixMaterialTableAdapter materialTableAdapter;
	private BaseMix mBaseMix;
	/**
	 * Reported by isMixValidated; set true when step 3 passes and not cleared by later edits in
	 * this class.
	 */
	private boolean isMixValidated = false;

	public MixNewMaterialsFragment() {
	}

	public static MixNewMaterialsFragment newInstance() {
		MixNewMaterialsFragment fragment = new MixNewMaterialsFragment();
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast needs the host activity's Application to be MainApp, which supplies the API
		// helper used in setupMaterialList.
		mainApp = (MainApp) getActivity().getApplication();
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding must come first, because every line below uses the bound views.
		ButterKnife.bind(this, view);

		// The panel cannot be dragged; it opens only through onBottomSheetOpen and is collapsed by
		// code.
		slidingUpPanelLayout.setTouchEnabled(false);

		mMaterialListView.setLayoutManager(new LinearLayoutManager(getActivity()));

		mMaterialTableView.addDataClickListener(new MaterialTableRowClickListener());

		mSelectedMaterials = new ArrayList<>();
		mMaterialSet = new HashSet<>();

		// An adapter is set now so the table works before the rules arrive; onCompleted later
		// swaps in a new one over the same list.
		materialTableAdapter = new NewMixMaterialTableAdapter(getActivity(), mSelectedMaterials);

		mMaterialTableView.setDataAdapter(materialTableAdapter);

		setupMaterialList();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_create_material_list, container, false);
	}

	private void setupMaterialList() {
		Observable<Input> inputObservable = mainApp.getApiRequestHelper().getInputRule();
		// The request runs on the computation scheduler and results arrive on the main thread
		// because the callbacks touch views; the subscription is kept so onDestroyView can cancel
		// it.
		mInputRuleSub = inputObservable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Input>() {
			@Override
			public void onCompleted() {
				// Rebinds the table to a new adapter over the same mSelectedMaterials list, so
				// materials already chosen stay in the table.
				materialTableAdapter = new NewMixMaterialTableAdapter(getActivity(), mSelectedMaterials);

				mMaterialTableView.setDataAdapter(materialTableAdapter);
			}

			@Override
			public void onError(Throwable e) {
				// On failure mInput stays null, so the validate button keeps reporting that the
				// chart is not loaded.
				ErrorDialog.handleError(getActivity(), e);
			}

			@Override
			public void onNext(Input input) {
				// Each delivered Input replaces the previous rules and rebuilds the pick list from
				// scratch.
				mInput = input;

				mAllMaterialList = new ArrayList<Material>();

				// Flattens every category's materials into one list in category order, so an
				// adapter position indexes mAllMaterialList directly; for example, categories with
				// 2 and 3 materials give positions 0 to 4, and position 3 is the second material
				// of the second category.
				for (Category category : input.getCategories()) {
					for (Material material : category.getMaterials()) {
						mAllMaterialList.add(material);
					}
				}

				pickMaterialListAdapter = new PickMaterialListAdapter(mAllMaterialList, R.layout.item_material_list, getActivity(), new PickMaterialListAdapter.OnMaterialClickListener() {
					@Override
					public void onSelect(int position) {
						Material material = mAllMaterialList.get(position);
						// The duplicate check is by id, so a material already in the table is
						// refused before the add dialog opens.
						if (mMaterialSet.contains(material.getId())) {
							ErrorDialog.show(getActivity(), "This material is already selected", "Error");
						} else {
							AddMaterialDialog.build(getActivity(), material, materialItemSelectListener).show();
						}
					}
				});

				mMaterialListView.setAdapter(pickMaterialListAdapter);
			}
		});
	}

	AddMaterialDialog.MaterialItemSelectListener materialItemSelectListener = new AddMaterialDialog.MaterialItemSelectListener() {
		@Override
		public void onOkClick(Material selectedMaterial) {
			// The id goes into the set together with the list entry so that later picks of the
			// same material are refused; the panel then collapses to show the updated table.
			mMaterialSet.add(selectedMaterial.getId());
			mSelectedMaterials.add(selectedMaterial);
			materialTableAdapter.notifyDataSetChanged();
			slidingUpPanelLayout.setPanelState(COLLAPSED);
		}

		@Override
		public void onCancelClick() {

		}
	};

	@OnClick(R.id.btn_check_mix_materials)
	public void onValidateClick(View view) {
		// The checks need the durability chart, which comes with the input rules; until they have
		// loaded (or when loading failed) the tap only says so.
		if (mInput == null) {
			ErrorDialog.show(getActivity(), "The durability chart is not loaded yet");
			return;
		}
		checkOne();
	}

	private void checkOne() {
		// Reads the base mix from DataCache on each validation, so the chart lookup uses its
		// current concrete type and exposure.
		mBaseMix = DataCache.getBaseMix();

		Logger.d("\n\n Step 1 START");

		double cementContent = 0;
		double mineralSum = 0;
		double water = 0;
		// Cement and water take the weight of the last selected material with that name, ignoring
		// case, while every material in the minerals category is summed; a material that is absent
		// leaves its value at 0.
		for (Material material : mSelectedMaterials) {
			if (material.getName().equalsIgnoreCase("cement")) {
				cementContent = material.getWeight();
				Logger.i("Cement content is " + cementContent);
			}
			if (material.getName().equalsIgnoreCase("water")) {
				water = material.getWeight();
				Logger.i("Water content is " + water);
			}
			if (material.getCategoryName().equalsIgnoreCase("minerals")) {
				mineralSum += material.getWeight();
			}
		}
		Logger.i("Mineral Sum is " + mineralSum);
		// The binder is cement plus minerals: water 180, cement 300 and minerals 60 give 180 / 360
		// = 0.5. With no binder the double division gives infinity or NaN instead of throwing, and
		// either fails the ratio check below.
		double waterContentRatio = water / (cementContent + mineralSum);
		Logger.i("Water content ratio is " + waterContentRatio);

		String concreteType = mBaseMix.getConcreteType();
		String exposureCondition = mBaseMix.getExposureCondition();
		Logger.d("Concrete Type is " + concreteType);
		Logger.d("Exposure is " + exposureCondition);

		boolean isCementContentValid = false;
		boolean isWaterCementRatioValid = false;

		List<String> errorMessages = new ArrayList<>();
		// Only items that match both concrete type and exposure count. If several match, the last
		// one decides both flags; if none match, both flags stay false and both messages appear.
		for (DurabilityItem item : mInput.getDurabilityItems()) {
			if (item.getConcreteType().equalsIgnoreCase(concreteType) && item.getExposureCondition().equalsIgnoreCase(exposureCondition)) {
				if ((cementContent + mineralSum) >= item.getMinCement()) {
					isCementContentValid = true;
				} else {
					isCementContentValid = false;
				}
				if (waterContentRatio <= item.getMaxWaterContent()) {
					isWaterCementRatioValid = true;
				} else {
					isWaterCementRatioValid = false;
				}
			}
		}
		if (!isCementContentValid) {
			errorMessages.add("Cement content is not as per durability chart");
		}
		if (!isWaterCementRatioValid) {
			errorMessages.add("Water content ratio is not as per durability chart");
		}

		String errorMessage = "";
		for (String s : errorMessages) {
			errorMessage = errorMessage + s + "\n";
		}
		// All failing reasons are joined one per line into one dialog, and only a clean pass moves
		// on to step 2.
		if (errorMessages.size() > 0) {
			Logger.e("Step 1 failed");
			ErrorDialog.show(getActivity(), errorMessage, "Validation Error");
		} else {
			Logger.d("Step 1 success");
			Logger.d("Step 1 END \n\n");
			checkStep2();
		}
	}

	private void checkStep2() {
		Logger.d("Step 2 START");

		// Step 2 requires the plain weight sum to lie within 50 of the base mix's fresh density; a
		// density of 2400 accepts totals from 2350 to 2450 inclusive.
		int freshDensity = mBaseMix.getConcreteDensity();

		Logger.d("Fresh Density of concrete " + freshDensity);

		double totalWeight = 0;
		for (Material material : mSelectedMaterials) {
			totalWeight += material.getWeight() ;
		}
		Logger.d("Total Weight/SG sum is " + totalWeight);

		Logger.d("Allowed weight between minimum " + (freshDensity - 50) + " and maximum " + (freshDensity + 50));

		if ((totalWeight >= freshDensity - 50) && (totalWeight <= freshDensity + 50)) {
			Logger.d("Step 2 success");
			Logger.d("Step 2 END\n\n");
			checkStep3();
		} else {
			Logger.e("Step 2 failed");
			ErrorDialog.show(getActivity(), "Fresh Density Check Error");
		}
	}

	private void checkStep3() {
		Logger.d("Step 3 START");

		double totalWeight = 0;
		Logger.d("Calculating Weight/SG Total");
		for (Material material : mSelectedMaterials) {
			Logger.d(material.getWeight() + " /  " + material.getSpecificGravity() + " = " + material.getWeightSGRatio());
			// Each weight/SG quotient is rounded before summing, so the total is a whole number;
			// for example, 300 / 3.15 ≈ 95.24 adds 95.
			totalWeight += Math.round(material.getWeightSGRatio());
		}
		Logger.d("Total Weight/SG is " + totalWeight);

		Logger.d("Allowed Total Weight/SG Sum is between 970 and 1020");

		// The yield error is the gap from 1000 as a percentage, and the dialog shows its negation:
		// a total of 1030 gives (1000 − 1030) / 1000 × 100 = −3, shown as 3.0.
		double percYieldError = ((1000 - totalWeight) / 1000) * 100;

		if (totalWeight >= 970 && totalWeight <= 1020) {
			Logger.d("Step 3 END\n\n");
			// Copies the list so that later edits to mSelectedMaterials don't change the stored
			// correction's list.
			List<Material> materials = new ArrayList<>();
			for (Material material : mSelectedMaterials) {
				materials.add(material);
			}
			isMixValidated = true;
			BaseMixCorrection baseMixCorrection = new BaseMixCorrection();
			baseMixCorrection.setMaterials(materials);
			// The materials validated last replace those of any earlier passing validation.
			DataCache.getBaseMix().getBaseMixCorrections().clear();
			DataCache.getBaseMix().addBaseMixCorrection(baseMixCorrection);

			InfoDialog.show(getActivity(), "Mix materials are valid. " + "You can save this mix for water correction now.", "Success", new InfoDialog.ActionListener() {
				@Override
				public void onPositiveAction() {
					// Saving goes through the host activity that onAttach stored.
					listener.saveBaseMix();
				}

				@Override
				public void onNegativeAction() {

				}
			}, "Add Mix", "Cancel");
		} else {
			Logger.e("Step 3 failed");
			ErrorDialog.show(getActivity(), "Actual volume is  " + totalWeight + ". \n Yield error is " + (-percYieldError) + " % ");
		}

	}

	@OnClick(R.id.btn_add_ingredient)
	public void onBottomSheetOpen(View view) {
		slidingUpPanelLayout.setPanelState(EXPANDED);
	}

	public interface OnSaveBaseMixListener {
		public void saveBaseMix();
	}

	/**
	 * Set in onAttach from the host context; it stays null when the host does not implement the
	 * interface, because the cast failure is caught and ignored.
	 */
	private OnSaveBaseMixListener listener;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The rules request belongs to this view; onViewCreated makes a new one with the next view.
		if (mInputRuleSub != null && !mInputRuleSub.isUnsubscribed()) {
			mInputRuleSub.unsubscribe();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			listener = (OnSaveBaseMixListener) context;
		} catch (ClassCastException e) {

		}
	}

	private class MaterialTableRowClickListener implements TableDataClickListener<Material> {

		@Override
		public void onDataClicked(int rowIndex, Material clickedData) {

			// The edit dialog's outcome comes back through materialItemEditListener.
			EditMaterialDialog.build(getActivity(), clickedData, materialItemEditListener).show();
		}
	}

	EditMaterialDialog.MaterialItemEditListener materialItemEditListener = new EditMaterialDialog.MaterialItemEditListener() {
		@Override
		public void onOkClick(Material material) {
			//Update material
			for (int i = 0; i < mSelectedMaterials.size(); i++) {
				// Finds the entry by id and puts the edited Material at the same index, which
				// keeps table order; the id set needs no change because the id is the same.
				Material listItem = mSelectedMaterials.get(i);
				if (material.getId() == listItem.getId()) {
					mSelectedMaterials.remove(i);
					mSelectedMaterials.add(i, material);
					materialTableAdapter.notifyDataSetChanged();
					slidingUpPanelLayout.setPanelState(COLLAPSED);
					break;
				}
			}
		}

		@Override
		public void onCancelClick() {

		}

		@Override
		public void onDelete(Material material) {
			// Frees the id first so the material can be picked again; only the first list entry
			// with that id is removed.
			mMaterialSet.remove(material.getId());
			for (int i = 0; i < mSelectedMaterials.size(); i++) {
				Material listItem = mSelectedMaterials.get(i);
				if (material.getId() == listItem.getId()) {
					mSelectedMaterials.remove(i);
					materialTableAdapter.notifyDataSetChanged();
					slidingUpPanelLayout.setPanelState(COLLAPSED);
					break;
				}
			}
		}
	};

	public boolean shouldHideBottomPanel() {
		// Returns false after collapsing an expanded panel, so a caller can treat the press as
		// handled; returns true when the panel was not expanded.
		if (slidingUpPanelLayout.getPanelState() == EXPANDED) {
			slidingUpPanelLayout.setPanelState(COLLAPSED);
			return false;
		}
		return true;
	}

	public boolean isMixValidated() {
		// True once any validation in this fragment instance has passed step 3.
		return isMixValidated;
	}
}
