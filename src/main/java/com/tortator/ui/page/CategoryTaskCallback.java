/*
 * Builds the category page from the sections a request returns. On success it clears both columns
 * and turns each section with children into an inflated block: a title plus clickable hot words.
 * When extraPadding is positive it appends a spacer to each column, then closes the loading
 * dialog. On failure it closes the dialog. Only when no network is available does it also empty
 * both columns, hide the toolbar and show the padding view with a network error image. The shared
 * loadingDialog field is nulled whenever it is dismissed, so the next path finds nothing left to
 * close.
 */
package com.tortator.ui.page;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortator.R;
import com.tortator.model.Section;
import com.tortator.model.SectionList;
import com.tortator.net.EmptyCallback;
import com.tortator.ui.uicontrols.HotWord;
import com.tortator.util.NetworkUtil;
import com.tortator.util.StringUtil;

class CategoryTaskCallback extends EmptyCallback {
	final CategoryPage categoryPage;

	CategoryTaskCallback(CategoryPage page) {
		categoryPage = page;
	}
	
	/**
	 * Null sections and sections without children add nothing. Each child's name is parsed as HTML
	 * for display, and the child Section itself is passed alongside as the word's payload, with
	 * the category page as handler.
	 */
	private void addCategorySection(Section section) {
		if (section != null && section.children != null && !section.children.isEmpty()) {
			LayoutInflater inflater = (LayoutInflater) categoryPage.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewGroup view = (ViewGroup) inflater.inflate(R.layout.layout_category_section, null);
			TextView title = (TextView) view.findViewById(R.id.section_title);
			HotWord content = (HotWord) view.findViewById(R.id.section_words);

			title.setText(section.name);

			Spanned[] names = new Spanned[section.children.size()];
			Object[] subsections = new Object[section.children.size()];
			for (int j = 0; j < names.length; ++j) {
				subsections[j] = section.children.get(j);
				names[j] = Html.fromHtml(((Section) subsections[j]).name);
			}
			content.setSpannedWords(names, subsections, categoryPage, R.layout.hotword_view);

			// A section with no parentId, or whose parentId equals the literal "网络文学" in any
			// letter case, goes into contentLayout. Any other parent puts the block in
			// categoryList.
			if (StringUtil.isEmpty(section.parentId) || section.parentId.equalsIgnoreCase("网络文学")) {
				categoryPage.contentLayout.addView(view);
			} else {
				categoryPage.categoryList.addView(view);
			}
		}
	}

	@Override
	public void onFailure(int status) {
		if (categoryPage.loadingDialog != null) {
			categoryPage.loadingDialog.dismiss();
			categoryPage.loadingDialog = null;
		}

		// While the network is up, a failure leaves the current sections and toolbar on screen.
		if (!NetworkUtil.isNetworkAvailable(categoryPage.getContext())) {
			categoryPage.categoryList.removeAllViews();
			categoryPage.contentLayout.removeAllViews();
			// 标题要隐藏
			categoryPage.toolbar.setVisibility(View.GONE);
			categoryPage.paddingView.setVisibility(View.VISIBLE);
			((ImageView) categoryPage.paddingView.findViewById(R.id.banner_image)).setImageResource(R.drawable.ic_network_error);
		}
	}

	@Override
	public void onSuccess(Object item) {
		// A null result changes nothing, and the loading dialog stays open.
		if (item != null) {
			categoryPage.paddingView.setVisibility(View.GONE);
			// 标题要显示
			categoryPage.toolbar.setVisibility(View.VISIBLE);

			SectionList sections = (SectionList) item;
			// Both columns are cleared before rebuilding, so a repeated load replaces the blocks
			// instead of appending to them.
			categoryPage.categoryList.removeAllViews();
			categoryPage.contentLayout.removeAllViews();

			for (Section section : (Iterable<Section>) sections) {
				addCategorySection(section);
			}

			// Fake padding
			if (categoryPage.extraPadding > 0) {
				// Each column ends with one blank view extraPadding high, so both get the same
				// extra empty space below their last block.
				View view = new View(categoryPage.getContext());
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, categoryPage.extraPadding));
				categoryPage.categoryList.addView(view);

				view = new View(categoryPage.getContext());
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, categoryPage.extraPadding));
				categoryPage.contentLayout.addView(view);
			}

			if (categoryPage.loadingDialog != null) {
				categoryPage.loadingDialog.dismiss();
				categoryPage.loadingDialog = null;
			}
		}
	}
}
