package com.tortator.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Book navigation history: entries holds the books in order and cursor is the index of the current
 * one. push appends after the cursor, dropping anything beyond it, or replaces the current entry
 * when the id matches. back steps the cursor one entry earlier.
 */
public final class History {
	private int cursor;
	public List entries;

	public History() {
		entries = new ArrayList();
		cursor = 0;
	}

	public void clear() {
		entries.clear();
	}

	/**
	 * With entries [A, B, C] and cursor 0, pushing D drops B and C, giving [A, D] with cursor 1. A
	 * book whose id equals the current id, ignoring case, replaces the current entry unless
	 * forceAsNew is true. When the list is not empty and forceAsNew is false, the current entry's
	 * id must be non-null.
	 */
	public void push(Book b, boolean forceAsNew) {
		if (forceAsNew || isEmpty() || !current().id.equalsIgnoreCase(b.id)) {
			// new: drop everything after the cursor
			if ((cursor + 1) < entries.size()) {
				for (int i = entries.size() - 1; i > cursor; i--) {
					entries.remove(i);
				}
			}
			entries.add(entries.size(), b);
			cursor = entries.size() - 1;
		} else {
			// replace
			entries.set(cursor, b);
		}
	}

	public boolean isEmpty() {
		return (entries.size() == 0);
	}

	/**
	 * True only when the cursor is past the first entry and still inside the list.
	 */
	public boolean hasPrevious() {
		return (peekPrevious() != null);
	}

	public Book peekPrevious() {
		if ((cursor > 0) && (cursor < entries.size())) {
			return (Book) entries.get(cursor - 1);
		} else {
			return null;
		}
	}

	/**
	 * Throws IndexOutOfBoundsException when the list is empty or the cursor is out of range.
	 */
	public Book current() {
		return (Book) entries.get(cursor);
	}

	/**
	 * Precondition: hasPrevious() is true. The cursor is decremented before the read, so at 0 it
	 * becomes -1 and get throws.
	 */
	public Book back() {
		cursor -= 1;
		return (Book) entries.get(cursor);
	}
}
