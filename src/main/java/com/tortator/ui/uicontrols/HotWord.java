/*
 * Flows a list of words, given either as plain text or as Spanned, into stacked horizontal rows. A
 * new row opens when the next word would reach the measured width or when its index is in the
 * break list. Each word becomes a single-line TextView inflated from layoutId, with its index as
 * id, an optional tag and the shared click listener. The setters store the words and lay them out
 * at once if a width is already known. Otherwise onMeasure does it once a width exists, and it
 * lays them out again whenever that width changes.
 */
package com.tortator.ui.uicontrols;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortator.R;

public class HotWord extends LinearLayout {
	public HotWord(Context context) {
		this(context, null);
	}
	
	public HotWord(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
		lastWidth = 0;
	}
	
	private View.OnClickListener clickListener;
	private LinearLayout currentRow;
	private TextView lastWordView;
	private int layoutId;
	private Spanned[] spannedWords;
	private CharSequence[] textWords;
	private Object[] tags;
	/**
	 * Word indexes, in ascending order, that must start a new row. They are consumed in order, so
	 * an entry that no word index equals stops every later entry from taking effect.
	 */
	private Integer[] breakPositions;
	/**
	 * Measured width seen by the last onMeasure that found rows present; 0 means none has been
	 * recorded yet.
	 */
	private int lastWidth;
	
	// Lays the words out in rows, starting a new row when the measured width is exceeded or at a break position
	private void layoutWords() {
		Context context = getContext();
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		LinearLayout.LayoutParams currentRowLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams subViewLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	
		// The row limit is this view's whole measured width; its own padding is not subtracted.
		int maxSubviewWidth = getMeasuredWidth();
		int x = 0;
		
		Paint p = new Paint();
		
		// Hold the padding of the most recently inflated word, reused to trim the last word of
		// each row.
		int paddingLeft = 0, paddingRight = 0, paddingTop = 0, paddingBottom = 0;
		
		int startBreakPos = 0;

		TextView textView;
		
		removeAllViews();

		currentRow = null;
		lastWordView = null;
		
		if (spannedWords == null) {
			// i counts only non-null words, so ids and tags index the non-null words in order.
			int i = 0;
			
			for (CharSequence word : textWords) {
				if (word == null)
					continue;
				
				textView = (TextView)inflater.inflate(layoutId, null);
				textView.setText(word);
				textView.setSingleLine();
				textView.setId(i);
				
				if (tags != null) {
					textView.setTag(tags[i]);
				}
				
				paddingLeft = textView.getPaddingLeft();
				paddingRight = textView.getPaddingRight();
				paddingTop = textView.getPaddingTop();
				paddingBottom = textView.getPaddingBottom();
				
				p.setTextSize(textView.getTextSize());
				
				if (clickListener != null) {
					textView.setOnClickListener(clickListener);
				}
				
				// Width is the text measured at the view's text size, rounded up, plus horizontal
				// padding; 10 + ceil(41.3) + 10 = 62.
				int width = paddingLeft + (int)Math.ceil(p.measureText(word.toString())) + paddingRight;
				// A word wraps when x + width reaches the limit and the row already holds a word,
				// so a word wider than the limit still gets a row of its own. For example, limit
				// 300, x 250 and width 62 give 312 >= 300, so a new row starts and x becomes 62.
				int extra = x + width;
				boolean newLine = (currentRow == null);

				if (extra >= maxSubviewWidth && (currentRow != null && currentRow.getChildCount() > 0)) {
					newLine = true;
				}
				
				if (breakPositions != null) {
					if ((startBreakPos < breakPositions.length) && (i == breakPositions[startBreakPos])) {
						newLine = true;
						startBreakPos++;
					}
				}
				
				if (newLine) {
					if (lastWordView != null) {
						// The finished row's last word loses its right padding.
						lastWordView.setPadding(paddingLeft, paddingTop, 0, paddingBottom);
					}

					x = width;
					
					currentRow = new LinearLayout(context);
					currentRow.setLayoutParams(currentRowLp);
					addView(currentRow);
				} else {
					x = extra;
				}
				
				currentRow.addView(textView, subViewLp);
				lastWordView = textView;
				
				i++;
			}
		} else {
			int i = 0;
			
			for (Spanned word : spannedWords) {
				if (word == null)
					continue;
				
				textView = (TextView)inflater.inflate(layoutId, null);
				textView.setText(word);
				textView.setSingleLine();
				textView.setId(i);
				
				if (tags != null) {
					textView.setTag(tags[i]);
				}
				
				paddingLeft = textView.getPaddingLeft();
				paddingRight = textView.getPaddingRight();
				paddingTop = textView.getPaddingTop();
				paddingBottom = textView.getPaddingBottom();
				
				p.setTextSize(textView.getTextSize());
				
				if (clickListener != null) {
					textView.setOnClickListener(clickListener);
				}

				int width = 0;
				
				try {
					// Measures the plain string, so spans that change text size are not accounted
					// for. If measuring fails, width stays 0.
					width = paddingLeft + (int)Math.ceil(p.measureText(textView.getText().toString())) + paddingRight;
				} catch (Error e) { 
				} catch (Exception e) {}

				// A word with width 0 is left out and does not advance i.
				if (width != 0) {
					int extra = x + width;
					boolean newLine = (currentRow == null);
					
					if (extra >= maxSubviewWidth && (currentRow != null && currentRow.getChildCount() > 0)) {
						newLine = true;
					}
					
					if (breakPositions != null) {
						if ((startBreakPos < breakPositions.length) && (i == breakPositions[startBreakPos])) {
							newLine = true;
							startBreakPos++;
						}
					}
					
					if (newLine) {
						if (lastWordView != null) {
							lastWordView.setPadding(paddingLeft, paddingTop, 0, paddingBottom);
						}
	
						x = width;
						
						currentRow = new LinearLayout(context);
						currentRow.setLayoutParams(currentRowLp);
						addView(currentRow);
					} else {
						x = extra;
					}
					
					currentRow.addView(textView, subViewLp);
					lastWordView = textView;
					
					i++;
				}
			}
		}
		
		// The final row's last word is trimmed here as well.
		if (lastWordView != null) {
			lastWordView.setPadding(paddingLeft, paddingTop, 0, paddingBottom);
		}
	}
	
	public void clear() {
		removeAllViews();
	    clickListener = null;
	    textWords = null;
	    spannedWords = null;
		tags = null;
		breakPositions = null;
	    // Resets to the default item layout for the next setter call.
	    layoutId = R.layout.hotword_item;
	}
	
	protected void init(Context context, AttributeSet attrs) {
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setOrientation(VERTICAL);
	}
	
	public void setSpannedWords(Spanned[] words, Object[] tags, View.OnClickListener listener, int layoutId) {
		setSpannedWordsWithBreaks(words, tags, (Integer[])null, listener, layoutId);
	}

	public void setSpannedWordsWithBreaks(Spanned[] words, Object[] tags, Integer[] breaks, View.OnClickListener listener, int layoutId) {
		clickListener = listener;
		this.tags = tags;
		textWords = null;
		spannedWords = words;
		this.layoutId = layoutId;
		breakPositions = breaks;
		
		// Without a measured width, the layout waits for onMeasure.
		if (getMeasuredWidth() > 0) {
			layoutWords();
		}
	}
	
	public void setTextWordsWithBreaks(CharSequence[] words, Object[] tags, Integer[] breaks, View.OnClickListener listener, int layoutId) {
		clickListener = listener;
		this.tags = tags;
		textWords = words;
		spannedWords = null;
		this.layoutId = layoutId;
		breakPositions = breaks;

		if (getMeasuredWidth() > 0) {
			layoutWords();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    
	    // Words that have no rows yet need laying out.
	    boolean needLayout = ((textWords != null || spannedWords != null) && getChildCount() == 0);
	    
	    int childCount = getChildCount();
	    
	    if (childCount > 0) {
	    	int mw = getMeasuredWidth();
	    	// The first pass with rows only records the width. A later, different width, for
	    	// example 720 then 1280, triggers a relayout.
	    	if (mw > 0 && mw != lastWidth && lastWidth != 0) {
	    		needLayout = true;
	    	}
	    	lastWidth = mw;
	    } 
	    
		if (needLayout) {
			removeAllViews();
			layoutWords();
			
			// Measures again so the new rows count in this view's size.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
	}
}
