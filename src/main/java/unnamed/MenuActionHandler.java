package unnamed;

import j.z.c.j_2;

import n.a.a2;
import n.a.f0_2;
import n.a.i0_2;
import n.a.t0;

/**
 * One class serves all fifteen menu actions: index picks the switch case in l. The field names do
 * not decide the behaviour; the number each field is built with does.
 */
public final class MenuActionHandler extends j.z.c.k
		implements j.z.b.l
{
		public static final MenuActionHandler ACTION_PLAY_ALBUM;
		public static final MenuActionHandler ACTION_SKIP_TO_SONG;
		public static final MenuActionHandler ACTION_EDIT;
		public static final MenuActionHandler ACTION_DELETE;
		public static final MenuActionHandler ACTION_PLAY_PAGED;
		public static final MenuActionHandler ACTION_PLAY_NAMED_PAGED;
		public static final MenuActionHandler ACTION_PLAY_SONG;
		public static final MenuActionHandler ACTION_QUEUE_NAMED_PAGED_SONG;
		public static final MenuActionHandler ACTION_DELETE_CONTEXT_SONG;
		public static final MenuActionHandler ACTION_UPDATE_CONTEXT_SONG;
		public static final MenuActionHandler ACTION_CHOOSE_PLAYLIST;
		public static final MenuActionHandler ACTION_SHARE;
		public static final MenuActionHandler ACTION_CONTEXT_SONG_ACTION;
		public static final MenuActionHandler ACTION_CONTEXT_SONG_ID;
		public static final MenuActionHandler ACTION_CONTEXT_PAGED_SONG;
		/**
		 * Valid values run from 0 to 14, one for each switch case.
		 */
		private final int index;

		public MenuActionHandler(int index)
		{
				super(1);
				this.index = index;
		}

	/**
	 * Each case casts its argument to the interface it needs, so a bundle that lacks it throws
	 * ClassCastException before any coroutine object is made. Each case then passes a new
	 * coroutine wrapping the bundle to S0, with the bundle's own coScope, and returns the result.
	 */
	@Override
		public final Object l(Object bundleBase)
		{
				// The bundle needed by each case is: 0 AddUiBundle, 1 SkipToSongBundle, 2
				// EditBundle, 3 DeleteBundle, 4 PagedSongPlayerBundle, 5 NamedPagedPlayerBundle, 6
				// PlayerSongBundle, 7 NamedPagedSongBundle, 8 and 9 ContextSongBundle, 10
				// PlaylistChooserBundle, 11 ShareBundle, 12 ContextSongActionBundle, 13
				// ContextSongIdBundle, 14 ContextPagedSongBundle.
				switch(index) {
						case 0:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								j_2.e(bundle, "bundle");
								SongMenus.AddUiBundle b11 = (SongMenus.AddUiBundle) bundle;
			    			return j.a.a.a.w0.m.o1.c.S0(
										b11.coScope(),
			    							n.a.a.p.b.plus(a2.j),
										0, new Actions10Coroutine(b11, (j.x.d)null), 2, (Object)null
							);
                                          }
						case 1:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
                                            j_2.e(bundle, "bundle");
																				// Runs before the cast, so it happens even when the
																				// bundle is not a SkipToSongBundle.
																				j.a.a.a.w0.m.o1.c.j(null, 1, null);

								SongMenus.SkipToSongBundle b12 = (SongMenus.SkipToSongBundle) bundle;
								i0_2 coScope = b12.coScope();
								f0_2 dispatcher = t0.a;

    			return j.a.a.a.w0.m.o1.c.S0(coScope, dispatcher.plus(a2.j), 0,
								new Actions11Coroutine(b12, (j.x.d)null), 2,
						(Object)null
				);
                                          }
						case 2:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								j_2.e(bundle, "bundle");
								SongMenus.EditBundle b13 = (SongMenus.EditBundle) bundle;
								i0_2 coScope = b13.coScope();

    			return j.a.a.a.w0.m.o1.c.S0(coScope, n.a.a.p.b.plus(a2.j), 0,
								new Actions12Coroutine(b13, (j.x.d)null), 2,
						(Object)null
				);
						}
						case 3:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								j_2.e(bundle, "bundle");
								SongMenus.DeleteBundle b14 = (SongMenus.DeleteBundle) bundle;
    			return j.a.a.a.w0.m.o1.c.S0(
										b14.coScope(),
			    							t0.c.plus(a2.j),
										0, new DeletePlaylistCoroutine(b14, (j.x.d)null), 2, (Object)null
							);
						}
						case 4:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								j_2.e(bundle, "bundle");
								SongMenus.PagedSongPlayerBundle b15 = (SongMenus.PagedSongPlayerBundle) bundle;
    			return j.a.a.a.w0.m.o1.c.S0(
										b15.coScope(),
			    							t0.a.plus(a2.j),
										0, new PlayPagedListCoroutine(b15, (j.x.d)null), 2, (Object)null
							);
						}
						case 5:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								j_2.e(bundle, "bundle");
								SongMenus.NamedPagedPlayerBundle b16 = (SongMenus.NamedPagedPlayerBundle) bundle;
    			return j.a.a.a.w0.m.o1.c.S0(
										b16.coScope(),
			    							t0.c.plus(a2.j),
										0, new PlayNamedListCoroutine(b16, (j.x.d)null), 2, (Object)null
							);
						}
						case 6:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								j_2.e(bundle, "bundle");
								SongMenus.PlayerSongBundle b17 = (SongMenus.PlayerSongBundle) bundle;
    			return j.a.a.a.w0.m.o1.c.S0(
										b17.coScope(),
			    							t0.a.plus(a2.j),
										0, new PagedSongCoroutine(b17, (j.x.d)null), 2, (Object)null
							);
						}
						case 7:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								j_2.e(bundle, "bundle");
								SongMenus.NamedPagedSongBundle b18 = (SongMenus.NamedPagedSongBundle) bundle;
    			return j.a.a.a.w0.m.o1.c.S0(
										b18.coScope(),
			    							t0.c.plus(a2.j),
										0, new NamedPagedSongCoroutine(b18, (j.x.d)null), 2, (Object)null
							);
						}
						case 8:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								j_2.e(bundle, "bundle");
								SongMenus.ContextSongBundle b19 = (SongMenus.ContextSongBundle) bundle;
    			return j.a.a.a.w0.m.o1.c.S0(
										b19.coScope(),
			    							t0.c.plus(a2.j),
										0, new PlayTrackCoroutine(b19, (j.x.d)null), 2, (Object)null
							);
						}
						case 9:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								j_2.e(bundle, "bundle");
								SongMenus.ContextSongBundle b20 = (SongMenus.ContextSongBundle) bundle;
    			return j.a.a.a.w0.m.o1.c.S0(
										b20.coScope(),
			    							t0.c.plus(a2.j),
										0, new QueueTrackCoroutine(b20, (j.x.d)null), 2, (Object)null
							);
						}
						case 10:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								j_2.e(bundle, "bundle");
								SongMenus.PlaylistChooserBundle b21 = (SongMenus.PlaylistChooserBundle) bundle;
								i0_2 coScope = b21.coScope();

    			return j.a.a.a.w0.m.o1.c.S0(coScope, n.a.a.p.b.plus(a2.j), 0,
								new ChoosePlaylistCoroutine(b21, (j.x.d)null), 2,
						(Object)null
				);
						}
						case 11:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								j_2.e(bundle, "bundle");
								SongMenus.ShareBundle b22 = (SongMenus.ShareBundle) bundle;
								i0_2 coScope = b22.coScope();

    			return j.a.a.a.w0.m.o1.c.S0(coScope, n.a.a.p.b.plus(a2.j), 0,
								new ShareCoroutine(b22, (j.x.d)null), 2,
						(Object)null
				);
						}
						case 12:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								j_2.e(bundle, "bundle");
								SongMenus.ContextSongActionBundle b23 = (SongMenus.ContextSongActionBundle) bundle;
    			return j.a.a.a.w0.m.o1.c.S0(
										b23.coScope(),
			    							t0.c.plus(a2.j),
										0, new AddSongCoroutine(b23, (j.x.d)null), 2, (Object)null
							);
						}
						case 13:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								j_2.e(bundle, "bundle");
								SongMenus.ContextSongIdBundle b24 = (SongMenus.ContextSongIdBundle) bundle;
    			return j.a.a.a.w0.m.o1.c.S0(
										b24.coScope(),
			    							t0.c.plus(a2.j),
										0, new ContextSongIdCoroutine(b24, (j.x.d)null), 2, (Object)null
							);
						}
						case 14:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								j_2.e(bundle, "bundle");
								SongMenus.ContextPagedSongBundle b25 = (SongMenus.ContextPagedSongBundle) bundle;
    			return j.a.a.a.w0.m.o1.c.S0(
										b25.coScope(),
			    							t0.c.plus(a2.j),
										0, new QueuePagedListCoroutine(b25, (j.x.d)null), 2, (Object)null
							);
						}
				}

				// Reached only for an index outside 0 to 14, which the public constructor allows.
				// throw null raises a NullPointerException.
				throw null;
		}

		/**
		 * Each constant's number is its switch case. ACTION_PLAY_ALBUM is 0, so it needs an
		 * AddUiBundle, and ACTION_PLAY_NAMED_PAGED is 5, so it needs a NamedPagedPlayerBundle.
		 * Renumbering here changes what every menu entry holding that field does.
		 */
		static
		{
				MenuActionHandler handler = new MenuActionHandler(0);
				ACTION_PLAY_ALBUM = handler;
				handler = new MenuActionHandler(1);
				ACTION_SKIP_TO_SONG = handler;
				handler = new MenuActionHandler(2);
				ACTION_EDIT = handler;
				handler = new MenuActionHandler(3);
				ACTION_DELETE = handler;
				handler = new MenuActionHandler(4);
				ACTION_PLAY_PAGED = handler;
				handler = new MenuActionHandler(5);
				ACTION_PLAY_NAMED_PAGED = handler;
				handler = new MenuActionHandler(6);
				ACTION_PLAY_SONG = handler;
				handler = new MenuActionHandler(7);
				ACTION_QUEUE_NAMED_PAGED_SONG = handler;
				handler = new MenuActionHandler(8);
				ACTION_DELETE_CONTEXT_SONG = handler;
				handler = new MenuActionHandler(9);
				ACTION_UPDATE_CONTEXT_SONG = handler;
				handler = new MenuActionHandler(10);
				ACTION_CHOOSE_PLAYLIST = handler;
				handler = new MenuActionHandler(11);
				ACTION_SHARE = handler;
				handler = new MenuActionHandler(12);
				ACTION_CONTEXT_SONG_ACTION = handler;
				handler = new MenuActionHandler(13);
				ACTION_CONTEXT_SONG_ID = handler;
				handler = new MenuActionHandler(14);
				ACTION_CONTEXT_PAGED_SONG = handler;
		}
}
