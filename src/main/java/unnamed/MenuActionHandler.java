/*
 * Turns a menu bundle into a running coroutine through fifteen shared instances, each fixed to one
 * case number and used as a one-argument Kotlin function. invoke narrows the bundle to the
 * interface its case needs. It then combines a main, default or IO dispatcher with NonCancellable
 * and launches a new coroutine object holding the bundle in the bundle's own scope. It returns the
 * Job that launch gives back. An instance carries only its final index, so every menu item that
 * names a constant uses the same object, and SongMenus reaches them through MENU_ACTIONS.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.NonCancellable;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class MenuActionHandler extends kotlin.jvm.internal.Lambda
		implements kotlin.jvm.functions.Function1
{
		/**
		 * The static block gives each constant below an index equal to its place in this list,
		 * from 0 here to 14 for ACTION_CONTEXT_PAGED_SONG. That index is the switch case invoke
		 * runs. SongMenus.MENU_ACTIONS stores the constants in a different order, so a slot number
		 * there is not a case number.
		 */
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
		 * Set once in the constructor and final, so an instance always runs the same case. The
		 * constructor accepts any int, and a value outside 0 to 14 is only noticed when invoke
		 * falls out of the switch.
		 */
		private final int index;

		public MenuActionHandler(int index)
		{
				// Arity 1 for the Kotlin Lambda base, matching the single bundle argument that
				// invoke takes.
				super(1);
				this.index = index;
		}

	/**
	 * Each case casts its argument to the interface it needs, so a bundle that lacks it throws
	 * ClassCastException before any coroutine object is made. Each case then passes a new
	 * coroutine wrapping the bundle to launch, with the bundle's own coScope, and returns the result.
	 */
	@Override
		public final Object invoke(Object bundleBase)
		{
				// Dispatcher per case: main for 0, 2, 10 and 11, default for 1, 4 and 6, and IO
				// for the rest. Adding NonCancellable puts a Job into the launch context, which
				// takes the place of the scope's Job as parent. Cancelling the bundle's scope
				// therefore leaves a launched action running, though the returned Job can still be
				// cancelled directly. CoroutineStart.DEFAULT schedules the coroutine at once on
				// the chosen dispatcher.
				switch(index) {
						case 0:  {
								// AddUiBundleImpl and CombinedPlayerBundle are the two SongMenus
								// classes that implement AddUiBundle, so only they pass this cast.
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								Intrinsics.checkNotNullParameter(bundle, "bundle");
								SongMenus.AddUiBundle b11 = (SongMenus.AddUiBundle) bundle;
			    			return kotlinx.coroutines.BuildersKt.launch(
										b11.coScope(),
			    							Dispatchers.getMain().plus(NonCancellable.INSTANCE),
										kotlinx.coroutines.CoroutineStart.DEFAULT, new Actions10Coroutine(b11, (kotlin.coroutines.Continuation) null)
							);
                                          }
						case 1:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
                                            Intrinsics.checkNotNullParameter(bundle, "bundle");
																				kotlinx.coroutines.JobKt.Job(null);

								// SkipToSongBundleImpl is the only SongMenus class implementing
								// SkipToSongBundle, so no combined bundle gets past this cast.
								SongMenus.SkipToSongBundle b12 = (SongMenus.SkipToSongBundle) bundle;
								CoroutineScope coScope = b12.coScope();
								CoroutineDispatcher dispatcher = Dispatchers.getDefault();

    			return kotlinx.coroutines.BuildersKt.launch(coScope, dispatcher.plus(NonCancellable.INSTANCE), kotlinx.coroutines.CoroutineStart.DEFAULT,
								new Actions11Coroutine(b12, (kotlin.coroutines.Continuation) null)
				);
                                          }
						case 2:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								Intrinsics.checkNotNullParameter(bundle, "bundle");
								// EditBundleImpl and CombinedPlayerBundle pass this cast. With the
								// combined one, coScope() comes from its paged player part, not
								// from its edit part.
								SongMenus.EditBundle b13 = (SongMenus.EditBundle) bundle;
								CoroutineScope coScope = b13.coScope();

    			return kotlinx.coroutines.BuildersKt.launch(coScope, Dispatchers.getMain().plus(NonCancellable.INSTANCE), kotlinx.coroutines.CoroutineStart.DEFAULT,
								new Actions12Coroutine(b13, (kotlin.coroutines.Continuation) null)
				);
						}
						case 3:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								Intrinsics.checkNotNullParameter(bundle, "bundle");
								// DeleteBundleImpl or CombinedPlayerBundle passes here, and unlike
								// case 2 the work runs on the IO dispatcher.
								SongMenus.DeleteBundle b14 = (SongMenus.DeleteBundle) bundle;
    			return kotlinx.coroutines.BuildersKt.launch(
										b14.coScope(),
			    							Dispatchers.getIO().plus(NonCancellable.INSTANCE),
										kotlinx.coroutines.CoroutineStart.DEFAULT, new DeletePlaylistCoroutine(b14, (kotlin.coroutines.Continuation) null)
							);
						}
						case 4:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								Intrinsics.checkNotNullParameter(bundle, "bundle");
								// PagedSongPlayerBundleImpl or CombinedPlayerBundle passes here;
								// menu group 0 reaches this case through MENU_ITEMS[11].
								SongMenus.PagedSongPlayerBundle b15 = (SongMenus.PagedSongPlayerBundle) bundle;
    			return kotlinx.coroutines.BuildersKt.launch(
										b15.coScope(),
			    							Dispatchers.getDefault().plus(NonCancellable.INSTANCE),
										kotlinx.coroutines.CoroutineStart.DEFAULT, new PlayPagedListCoroutine(b15, (kotlin.coroutines.Continuation) null)
							);
						}
						case 5:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								Intrinsics.checkNotNullParameter(bundle, "bundle");
								// NamedPagedPlayerBundleImpl or CombinedNamedPlayerBundle passes
								// here; MENU_ITEMS[0] and MENU_ITEMS[1] both lead to this case.
								SongMenus.NamedPagedPlayerBundle b16 = (SongMenus.NamedPagedPlayerBundle) bundle;
    			return kotlinx.coroutines.BuildersKt.launch(
										b16.coScope(),
			    							Dispatchers.getIO().plus(NonCancellable.INSTANCE),
										kotlinx.coroutines.CoroutineStart.DEFAULT, new PlayNamedListCoroutine(b16, (kotlin.coroutines.Continuation) null)
							);
						}
						case 6:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								Intrinsics.checkNotNullParameter(bundle, "bundle");
								// PlayerSongBundle is implemented by PagedSongBundle and
								// CombinedSongBundle, the two bundles that carry a single song as
								// well as its paged list.
								SongMenus.PlayerSongBundle b17 = (SongMenus.PlayerSongBundle) bundle;
    			return kotlinx.coroutines.BuildersKt.launch(
										b17.coScope(),
			    							Dispatchers.getDefault().plus(NonCancellable.INSTANCE),
										kotlinx.coroutines.CoroutineStart.DEFAULT, new PagedSongCoroutine(b17, (kotlin.coroutines.Continuation) null)
							);
						}
						case 7:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								Intrinsics.checkNotNullParameter(bundle, "bundle");
								// NamedPagedSongBundleImpl and CombinedNamedSongBundle are the
								// classes that pass this cast.
								SongMenus.NamedPagedSongBundle b18 = (SongMenus.NamedPagedSongBundle) bundle;
    			return kotlinx.coroutines.BuildersKt.launch(
										b18.coScope(),
			    							Dispatchers.getIO().plus(NonCancellable.INSTANCE),
										kotlinx.coroutines.CoroutineStart.DEFAULT, new NamedPagedSongCoroutine(b18, (kotlin.coroutines.Continuation) null)
							);
						}
						case 8:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								Intrinsics.checkNotNullParameter(bundle, "bundle");
								// Cases 8 and 9 accept the same ContextSongBundle and differ only
								// in the coroutine class they launch. That interface is
								// implemented by ContextSongBundleImpl and three combined bundles,
								// and menu group 2 uses both cases.
								SongMenus.ContextSongBundle b19 = (SongMenus.ContextSongBundle) bundle;
    			return kotlinx.coroutines.BuildersKt.launch(
										b19.coScope(),
			    							Dispatchers.getIO().plus(NonCancellable.INSTANCE),
										kotlinx.coroutines.CoroutineStart.DEFAULT, new PlayTrackCoroutine(b19, (kotlin.coroutines.Continuation) null)
							);
						}
						case 9:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								Intrinsics.checkNotNullParameter(bundle, "bundle");
								SongMenus.ContextSongBundle b20 = (SongMenus.ContextSongBundle) bundle;
    			return kotlinx.coroutines.BuildersKt.launch(
										b20.coScope(),
			    							Dispatchers.getIO().plus(NonCancellable.INSTANCE),
										kotlinx.coroutines.CoroutineStart.DEFAULT, new QueueTrackCoroutine(b20, (kotlin.coroutines.Continuation) null)
							);
						}
						case 10:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								Intrinsics.checkNotNullParameter(bundle, "bundle");
								// Six SongMenus classes pass this cast: PlaylistChooserBundleImpl
								// and the combined player, named player, named song, context song
								// and song bundles.
								SongMenus.PlaylistChooserBundle b21 = (SongMenus.PlaylistChooserBundle) bundle;
								CoroutineScope coScope = b21.coScope();

    			return kotlinx.coroutines.BuildersKt.launch(coScope, Dispatchers.getMain().plus(NonCancellable.INSTANCE), kotlinx.coroutines.CoroutineStart.DEFAULT,
								new ChoosePlaylistCoroutine(b21, (kotlin.coroutines.Continuation) null)
				);
						}
						case 11:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								Intrinsics.checkNotNullParameter(bundle, "bundle");
								// Five classes pass this cast: ShareBundleImpl and the combined
								// named player, named song, context song and song bundles. Through
								// MENU_ITEMS[5], groups 1, 2 and 3 of MENU_GROUPS lead here.
								SongMenus.ShareBundle b22 = (SongMenus.ShareBundle) bundle;
								CoroutineScope coScope = b22.coScope();

    			return kotlinx.coroutines.BuildersKt.launch(coScope, Dispatchers.getMain().plus(NonCancellable.INSTANCE), kotlinx.coroutines.CoroutineStart.DEFAULT,
								new ShareCoroutine(b22, (kotlin.coroutines.Continuation) null)
				);
						}
						case 12:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								Intrinsics.checkNotNullParameter(bundle, "bundle");
								SongMenus.ContextSongActionBundle b23 = (SongMenus.ContextSongActionBundle) bundle;
    			return kotlinx.coroutines.BuildersKt.launch(
										b23.coScope(),
			    							Dispatchers.getIO().plus(NonCancellable.INSTANCE),
										kotlinx.coroutines.CoroutineStart.DEFAULT, new AddSongCoroutine(b23, (kotlin.coroutines.Continuation) null)
							);
						}
						case 13:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								Intrinsics.checkNotNullParameter(bundle, "bundle");
								// ContextSongIdBundleImpl is the one class implementing
								// ContextSongIdBundle, so it is the only bundle accepted here.
								SongMenus.ContextSongIdBundle b24 = (SongMenus.ContextSongIdBundle) bundle;
    			return kotlinx.coroutines.BuildersKt.launch(
										b24.coScope(),
			    							Dispatchers.getIO().plus(NonCancellable.INSTANCE),
										kotlinx.coroutines.CoroutineStart.DEFAULT, new ContextSongIdCoroutine(b24, (kotlin.coroutines.Continuation) null)
							);
						}
						case 14:  {
								SongMenus.MenuBundle bundle = (SongMenus.MenuBundle) bundleBase;
								Intrinsics.checkNotNullParameter(bundle, "bundle");
								// ContextPagedSongBundleImpl, CombinedPlayerBundle and
								// CombinedNamedPlayerBundle pass here. MENU_ITEMS[6] leads to this
								// case and sits in groups 0, 1 and 3.
								SongMenus.ContextPagedSongBundle b25 = (SongMenus.ContextPagedSongBundle) bundle;
    			return kotlinx.coroutines.BuildersKt.launch(
										b25.coScope(),
			    							Dispatchers.getIO().plus(NonCancellable.INSTANCE),
										kotlinx.coroutines.CoroutineStart.DEFAULT, new QueuePagedListCoroutine(b25, (kotlin.coroutines.Continuation) null)
							);
						}
				}

				// Reached only for an index outside 0 to 14; throw null raises a
				// NullPointerException.
				throw null;
		}

		/**
		 * Runs once, when this class is first used and before any constant can be read. SongMenus
		 * therefore finds all fifteen constants non-null when it fills MENU_ACTIONS.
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
