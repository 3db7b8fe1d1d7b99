package com.tortator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortator.ui.activity.HomeActivity;
import com.tortator.ui.uicontrols.BookList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() {
		Phone.setUp();
	}

	@After
	public void tearDown() {
		Phone.tearDown();
	}

	@Test
	public void splashOpensHomeWithBoards() {
		HomeActivity home = Phone.launch().get();
		BookList boards = (BookList) home.findViewById(R.id.boardPage).findViewById(R.id.book_list);
		Phone.idleUntil(() -> boards.getDataSource() != null);
		assertEquals("新书速递", boards.getItem(0).title);
	}
}
