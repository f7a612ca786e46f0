/*
 * Defines the song and playlist context menus: tables pair an icon and label with the shared
 * MenuActionHandler functions, and immutable bundle classes carry what those functions need. A
 * caller fills a builder's public fields, directly or through a combined builder whose setSong and
 * setShareString fan one value out to several parts, then calls build. Each part scans for unset
 * fields, wraps the scope held by its scope builder and returns a bundle. Handing the bundle to a
 * menu item's function narrows it to one interface and launches the action in its scope; combined
 * bundles implement several interfaces so one bundle serves a whole MENU_GROUPS row.
 */
package unnamed;

import android.content.Context;

import app.common.popup.AppUtils;
import app.data.model.SongColumns;

import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.PlayerViewModel;
import com.drareria.consumer.R;

import java.util.ArrayList;
import java.util.List;

import androidx.paging.PagedList;
import lombok.SneakyThrows;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

@SuppressWarnings("unchecked")
public final class SongMenus {

        public static final SongMenus INSTANCE = new SongMenus();

        /**
         * Slot k holds the handler whose case number is (k + 6) mod 15, so slot 0 runs case 6,
         * slot 9 runs case 0 and slot 14 runs case 5. MENU_ITEMS copies references out of this
         * array while the class initialises, so storing a different function into a slot
         * afterwards changes no menu item. This field has to stay declared above the static block
         * that reads it, since static initialisers run in textual order.
         */
        public static final kotlin.jvm.functions.Function1<MenuBundle, Job>[] MENU_ACTIONS = new kotlin.jvm.functions.Function1[]{
                MenuActionHandler.ACTION_PLAY_SONG,
                MenuActionHandler.ACTION_QUEUE_NAMED_PAGED_SONG,
                MenuActionHandler.ACTION_DELETE_CONTEXT_SONG,
                MenuActionHandler.ACTION_UPDATE_CONTEXT_SONG,
                MenuActionHandler.ACTION_CHOOSE_PLAYLIST,
                MenuActionHandler.ACTION_SHARE,
                MenuActionHandler.ACTION_CONTEXT_SONG_ACTION,
                MenuActionHandler.ACTION_CONTEXT_SONG_ID,
                MenuActionHandler.ACTION_CONTEXT_PAGED_SONG,
                MenuActionHandler.ACTION_PLAY_ALBUM,
                MenuActionHandler.ACTION_SKIP_TO_SONG,
                MenuActionHandler.ACTION_EDIT,
                MenuActionHandler.ACTION_DELETE,
                MenuActionHandler.ACTION_PLAY_PAGED,
                MenuActionHandler.ACTION_PLAY_NAMED_PAGED};

        // Menu entries: icon, label and the action run on the menu's bundle
        public static final kotlin.Triple<Integer, String, kotlin.jvm.functions.Function1<MenuBundle, Job>>[] MENU_ITEMS;

        /**
         * Each row must be served by a bundle implementing every interface its items cast to, and
         * a missing one only shows as a ClassCastException when that item runs. Row 0 uses items
         * 11, 7, 6, 4, 9 and 10, whose cases 4, 0, 14, 10, 2 and 3 need exactly the six interfaces
         * of CombinedPlayerBundle. Rows 1 and 3 need those of CombinedNamedPlayerBundle. Row 2
         * needs ContextSongBundle twice, PlaylistChooserBundle and ShareBundle, which
         * CombinedContextSongBundle, CombinedNamedSongBundle and CombinedSongBundle all provide.
         */
        public static final kotlin.Triple<Integer, String, kotlin.jvm.functions.Function1<MenuBundle, Job>>[][] MENU_GROUPS;

        static {
                // The labels below are fetched through the application context once, while this
                // class initialises. That context must already be usable when SongMenus is first
                // touched, and each label keeps the text it had at that moment.
                Integer playIcon = R.drawable.ic_circle_play_btn;
                Integer queueIcon = R.drawable.ic_add_to_queue;
                Integer playlistIcon = R.drawable.ic_add_to_playlist;
                // Each entry's action traces through MENU_ACTIONS to a handler case. Items 0 and 1
                // both reach case 5 and differ only in label. Items 2 and 3 reach cases 8 and 9,
                // item 4 case 10, item 5 case 11 and item 6 case 14. Item 7 reaches case 0, item 8
                // case 1, item 9 case 2, item 10 case 3 and item 11 case 4.
                MENU_ITEMS = new kotlin.Triple[]{
                        new kotlin.Triple<>(playIcon, IrisApplication.Companion.getApplicationContext().getString(R.string.play_playlist), MENU_ACTIONS[14]),
                        new kotlin.Triple<>(playIcon, IrisApplication.Companion.getApplicationContext().getString(R.string.play_album), MENU_ACTIONS[14]),
                        new kotlin.Triple<>(playIcon, IrisApplication.Companion.getApplicationContext().getString(R.string.play_track), MENU_ACTIONS[2]),
                        new kotlin.Triple<>(queueIcon, IrisApplication.Companion.getApplicationContext().getString(R.string.add_to_queue), MENU_ACTIONS[3]),
                        new kotlin.Triple<>(playlistIcon, IrisApplication.Companion.getApplicationContext().getString(R.string.add_to_playlist), MENU_ACTIONS[4]),
                        new kotlin.Triple<>(R.drawable.share, IrisApplication.Companion.getApplicationContext().getString(R.string.share), MENU_ACTIONS[5]),
                        new kotlin.Triple<>(queueIcon, IrisApplication.Companion.getApplicationContext().getString(R.string.add_to_queue), MENU_ACTIONS[8]),
                        new kotlin.Triple<>(R.drawable.ic_circle_add_button, IrisApplication.Companion.getApplicationContext().getString(R.string.add_songs), MENU_ACTIONS[9]),
                        new kotlin.Triple<>(playlistIcon, IrisApplication.Companion.getApplicationContext().getString(R.string.add_to_playlist), MENU_ACTIONS[10]),
                        new kotlin.Triple<>(R.drawable.ic_edit_icon, IrisApplication.Companion.getApplicationContext().getString(R.string.edit), MENU_ACTIONS[11]),
                        new kotlin.Triple<>(R.drawable.ic_delete_icon, IrisApplication.Companion.getApplicationContext().getString(R.string.delete_playlist), MENU_ACTIONS[12]),
                        new kotlin.Triple<>(playIcon, IrisApplication.Companion.getApplicationContext().getString(R.string.play_playlist), MENU_ACTIONS[13])};
                // Item sets for the own playlist, playlist, track and album menus
                MENU_GROUPS = new kotlin.Triple[][]{
                        {MENU_ITEMS[11], MENU_ITEMS[7], MENU_ITEMS[6], MENU_ITEMS[4], MENU_ITEMS[9], MENU_ITEMS[10]},
                        {MENU_ITEMS[0], MENU_ITEMS[6], MENU_ITEMS[4], MENU_ITEMS[5]},
                        {MENU_ITEMS[2], MENU_ITEMS[3], MENU_ITEMS[4], MENU_ITEMS[5]},
                        {MENU_ITEMS[1], MENU_ITEMS[6], MENU_ITEMS[4], MENU_ITEMS[5]}};
        }

        /**
         * Holds a uri and a name with value equality. The constructor refuses null for both, yet
         * the fields are public and mutable, so equals, hashCode and toString all allow for null
         * values stored later.
         */
        public static final class MenuHeaderArgs {
                /**
                 * Changing uri or name while the object is a key in a hash map or set changes its
                 * hashCode, and a lookup with the new value will no longer find the stored entry.
                 */
                public String uri;
                public String name;

                public MenuHeaderArgs(String uri, String name) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "uri");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
                        this.uri = uri;

                        this.name = name;
                }

                @Override
                public boolean equals(Object other) {
                        // The same reference is equal at once. Otherwise only another
                        // MenuHeaderArgs whose uri and name both match through Intrinsics.areEqual is equal, and
                        // any other type, or null, is not.
                        if (this != other) {
                                if (other instanceof MenuHeaderArgs) {
                                        MenuHeaderArgs that = (MenuHeaderArgs) other;
                                        if (kotlin.jvm.internal.Intrinsics.areEqual(this.uri, that.uri) && kotlin.jvm.internal.Intrinsics.areEqual(this.name, that.name)) {
                                                return true;
                                        }
                                }
                                return false;
                        }
                        return true;
                }

                @Override
                public int hashCode() {
                        String uri = this.uri;
                        // Computes 31 * hash(uri) + hash(name), with a null field counting as 0.
                        // For uri "a" and name "b" that is 31 * 97 + 98 = 3105. The int arithmetic
                        // wraps silently when the product overflows.
                        int result = (uri != null ? uri.hashCode() : 0) * 31;
                        String name = this.name;
                        return result + (name != null ? name.hashCode() : 0);
                }

                @Override
                public String toString() {
                        return "MenuHeaderArgs(uri=" + this.uri + ", name=" + this.name + ")";
                }
        }


        /**
         * Common type of every bundle and the argument type of every menu action.
         * MenuActionHandler casts from it to the narrower interface each case needs. It declares
         * no methods itself, so coScope and the other accessors come only from the sub-interfaces.
         */
        public interface MenuBundle {

                /**
                 * Shared build step for every builder below. The field-checking builders throw an
                 * IllegalStateException when a required value is still null.
                 */
                interface MenuBundleBuilder {
                        /**
                         * Each call makes a new bundle from the current field values and leaves
                         * the builder's fields in place. A builder can therefore be built again
                         * after one field changes, and the two bundles share every other value by
                         * reference.
                         */
                        MenuBundle build();
                }
        }

        /**
         * Adds a song, its position and a no-argument callback to context and scope. Here index is
         * a plain int, while the matching builder keeps it as an Integer so that an unset index is
         * null.
         */
        public interface ContextSongActionBundle
                extends MenuBundle
        {
                Context context();
                SongColumns song();
                int index();
                kotlin.jvm.functions.Function0<kotlin.Unit> addSongCallback();
                CoroutineScope coScope();
        }

        /**
         * Carries the same data as ContextSongActionBundle without the callback.
         * ContextSongIdBundleImpl is its only implementation here, and MenuActionHandler case 13
         * accepts nothing else.
         */
        public interface ContextSongIdBundle
                extends MenuBundle
        {
                CoroutineScope coScope();
                Context context();
                SongColumns song();
                int index();

        }

        /**
         * Song plus context, implemented by ContextSongBundleImpl and by the combined named song,
         * context song and song bundles. That spread is why MENU_GROUPS row 2 can be served by any
         * of those three combined bundles.
         */
        public interface ContextSongBundle
                extends MenuBundle
        {
                CoroutineScope coScope();
                Context context();
                SongColumns song();

                /**
                 * Lets a combined builder push one song into every part that stores it, so parts
                 * filled through setSong hold the same SongColumns instance.
                 */
                interface ContextSongBundleBuilder
                        extends MenuBundleBuilder
                {
                        void setSong(SongColumns s);
                }

        }

        /**
         * Paged list plus context, with no song. MenuActionHandler case 14 reads a bundle of this
         * type, so it works on a whole list rather than one entry.
         */
        public interface ContextPagedSongBundle extends MenuBundle {
                CoroutineScope coScope();
                Context context();
                PagedList<SongColumns> pagedList();
        }


        /**
         * The callback takes a scope and a song list. songsList holds whatever the builder
         * assembled: either the loaded entries of a paged list (PagedBuilder) or the list made
         * from one song (SongBuilder).
         */
        public interface PlaylistChooserBundle
                extends MenuBundle
        {
                CoroutineScope coScope();
                List<SongColumns> songsList();
                kotlin.jvm.functions.Function2<CoroutineScope, List<? extends SongColumns>, kotlin.Unit> choosePlaylistCallback();
        }

        /**
         * A string plus a one-argument callback that accepts a string. Both are fixed when the
         * bundle is built, so a later change to the builder's shareString does not reach an
         * existing bundle.
         */
        public interface ShareBundle
                extends MenuBundle
        {
                CoroutineScope coScope();
                String shareString();
                kotlin.jvm.functions.Function1<String, kotlin.Unit> shareCallback();

                /**
                 * Lets a combined builder forward the share text to its share part without the
                 * caller reaching into that part.
                 */
                interface ShareBundleBuilder
                        extends MenuBundleBuilder
                {
                        void setShareString(String s);
                }
        }

        /**
         * Only a scope and a no-argument callback. MenuActionHandler case 0 launches on the main
         * dispatcher with a bundle of this type.
         */
        public interface AddUiBundle
                extends MenuBundle
        {
                CoroutineScope coScope();
                kotlin.jvm.functions.Function0<kotlin.Unit> addUICallback();
        }

        /**
         * Context, position and a no-argument callback. On CombinedPlayerBundle, context() and
         * index() come from other parts, not from the delete part.
         */
        public interface DeleteBundle
                extends MenuBundle
        {
                CoroutineScope coScope();
                Context context();
                int index();

                kotlin.jvm.functions.Function0<kotlin.Unit> deleteCallback();
        }


        /**
         * Only a scope and a no-argument callback, read by case 2 on the main dispatcher.
         */
        public interface EditBundle
                extends MenuBundle
        {
                CoroutineScope coScope();
                kotlin.jvm.functions.Function0<kotlin.Unit> editCallback();
        }

        /**
         * A song, its position and the player view model. SkipToSongBundleImpl also stores a
         * callback, but this interface does not expose it.
         */
        public interface SkipToSongBundle
                extends MenuBundle
        {
                CoroutineScope coScope();
                SongColumns song();
                int index();
                PlayerViewModel playerViewModel();

                /**
                 * Both setters write straight to the builder's fields. setIndex takes an Integer,
                 * matching the nullable field, so it can also put the index back to null.
                 */
                interface SkipToSongBundleBuilder
                        extends MenuBundleBuilder
                {
                        void setSong(SongColumns s);
                        void setIndex(Integer i);
                }
        }

        /**
         * Immutable bundle for one song taken from a paged list; it satisfies PlayerSongBundle and
         * so MenuActionHandler case 6. CombinedSongBundle wraps one of these and forwards song,
         * index, pagedList and playerViewModel to it. coScope() reads through scopeBundle, so it
         * returns the scope the scope builder held when build ran.
         */
        public static final class PagedSongBundle
                implements PlayerSongBundle, MenuBundle
        {
                @Override
                public CoroutineScope coScope() {
                        return this.scopeBundle.coScope;
                }

                public final CoScopeBundle scopeBundle;

                public final PlayerViewModel playerViewModel;

                public final PagedList<SongColumns> pagedList;

                public final SongColumns song;

                /**
                 * The constructor stores whatever int it receives, negative values included.
                 * Nothing here checks index against song or against the size of pagedList.
                 */
                public final int index;

                @Override
                public SongColumns song() { return this.song; }

                @Override
                public int index() { return this.index; }

                @Override
                public PagedList<SongColumns> pagedList() { return this.pagedList; }

                @Override
                public PlayerViewModel playerViewModel() { return this.playerViewModel; }

                /**
                 * The four references are checked in parameter order, so with several nulls the
                 * error names the first of cs, pagedList, playerViewModel and song. index is an
                 * int and cannot be null.
                 */
                public PagedSongBundle(CoScopeBundle cs, PagedList<SongColumns> pagedList, PlayerViewModel playerViewModel, SongColumns song, int index)
                {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cs, "cs");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pagedList, "pagedList");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerViewModel, "playerViewModel");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(song, "song");
                        this.scopeBundle = cs;
                        this.pagedList = pagedList;
                        this.playerViewModel = playerViewModel;
                        this.song = song;
                        this.index = index;
                }

                /**
                 * Mutable, with public fields, so callers fill it by assignment or through
                 * setSong. scopeBuilder is final, but the scope builder's own coScope field is
                 * still set from outside and is read only at build time.
                 */
                public static final class Builder
                        implements PlayerSongBundle.PlayerSongBundleBuilder, MenuBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public SongColumns song;

                        @Override
                        public void setSong(SongColumns s) { song = s; }

                        public PlayerViewModel playerViewModel;

                        public PagedList<SongColumns> pagedList;

                        /**
                         * Boxed so that an unset index is null and can be seen by the property
                         * scan in build. build passes it to an int parameter, so it is unboxed
                         * there, and a null reaching that call would throw NullPointerException.
                         */
                        public Integer index;



                        @SneakyThrows
                        @Override
                        public MenuBundle build()
                        {
                                // Every member property that AppUtils.getMemberProperties reports
                                // for this class is read, and the first null one aborts with a
                                // IllegalStateException. The bracketed part of the message is the
                                // name of that property, since "Data0" is only a label.
                                for (kotlin.reflect.KProperty1 p: (ArrayList<kotlin.reflect.KProperty1>) AppUtils.getMemberProperties(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Builder.class)))
                                        if (p.get(this)== null)
                                                throw new IllegalStateException("Builder for Data0 is not fully populated [" + p.getName() + ']');

                                // scopeBuilder itself is never null after construction, so the
                                // scan above cannot catch an unset coScope. That case is left to
                                // CoScopeBuilder.build, called here, which throws its own
                                // IllegalStateException.
                                return new PagedSongBundle(
                                        (CoScopeBundle) scopeBuilder.build(),
                                        pagedList,
                                        playerViewModel,
                                        song,
                                        index);
                        }

                        /**
                         * Uses a fresh scope builder of its own. To let several parts share one
                         * scope builder, pass it to the one-argument constructor instead.
                         */
                        public Builder() {
                                this(new CoScopeBundle.CoScopeBuilder());
                        }

                        public Builder(CoScopeBundle.CoScopeBuilder csb) {
                                super();
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(csb, "csb");
                                scopeBuilder = csb;
                        }

                        /**
                         * Only bit 1 of mask matters. When it is set, a fresh scope builder is
                         * made; when it is clear, the given one goes to the one-argument constructor.
                         */
                        public Builder(CoScopeBundle.CoScopeBuilder scopeBuilder, int mask) {
                                this(
                                        (mask&1) != 0 ? new CoScopeBundle.CoScopeBuilder() : scopeBuilder
                                );
                        }


                }
        }


        /**
         * Wraps the coroutine scope that bundles launch in. Each Impl class and PagedSongBundle
         * keeps one and returns its coScope from coScope(), and the combined bundles read it from
         * one of their parts. It implements MenuBundle but none of the sub-interfaces, so passing
         * it straight to a menu action fails that action's cast.
         */
        public static final class CoScopeBundle implements MenuBundle {

                public final CoroutineScope coScope;

                public CoScopeBundle(CoroutineScope cs) {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cs, "coScope");
                        this.coScope = cs;
                }

                /**
                 * Shared by reference. When the scope bit of their mask is set, the combined
                 * builders make one instance and give it to every part they create. Setting
                 * coScope once then reaches each of those parts, and each part's build wraps that
                 * same scope in its own CoScopeBundle.
                 */
                public static final class CoScopeBuilder
                        implements MenuBundle.MenuBundleBuilder
                {
                        /**
                         * Read only when build runs, so it may be set before or after the parts
                         * are created, as long as it is set before any part is built.
                         */
                        public CoroutineScope coScope;

                        @SneakyThrows
                        @Override
                        public MenuBundle build()
                        {
                                // Each call wraps the current coScope in a new CoScopeBundle. A
                                // null coScope throws an IllegalStateException.
                                CoroutineScope s = coScope;
                                if (s== null) throw new IllegalStateException("Builder for coScope is not fully populated");
                                return new CoScopeBundle(s);  }
                }
        }

        /**
         * Like PagedSongBundle without a song, serving MenuActionHandler case 4 directly. It is
         * the part of CombinedPlayerBundle that supplies that bundle's scope, index, paged list
         * and view model.
         */
        public static final class PagedSongPlayerBundleImpl
                implements PagedSongPlayerBundle, MenuBundle
        {
                @Override
                public CoroutineScope coScope() {
                        return this.scopeBundle.coScope;
                }

                /**
                 * Checks cs, pagedList and playerViewModel in that order; index is stored
                 * unchecked, as in PagedSongBundle.
                 */
                public PagedSongPlayerBundleImpl(CoScopeBundle cs, PagedList<SongColumns> pagedList, PlayerViewModel playerViewModel, int index)
                {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cs, "cs");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pagedList, "pagedList");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerViewModel, "playerViewModel");
                        this.scopeBundle = cs;
                        this.pagedList = pagedList;
                        this.playerViewModel = playerViewModel;
                        this.index = index;
                }

                public final CoScopeBundle scopeBundle;

                public final PlayerViewModel playerViewModel;

                public final PagedList<SongColumns> pagedList;

                public final int index;

                @Override
                public int index() { return this.index; }

                @Override
                public PagedList<SongColumns> pagedList() { return pagedList; }

                @Override
                public PlayerViewModel playerViewModel() { return playerViewModel; }


                public static final class Builder
                        implements MenuBundle.MenuBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public PlayerViewModel playerViewModel;

                        public PagedList<SongColumns> pagedList;

                        public Integer index;



                        @SneakyThrows
                        @Override
                        public MenuBundle build()
                        {
                                // Uses the same Data0 label as PagedSongBundle.Builder, so only
                                // the bracketed property name tells the two apart in an error
                                // message. The scan runs before scopeBuilder.build, so an unset
                                // field here is reported before an unset scope.
                                for (kotlin.reflect.KProperty1 p: (ArrayList<kotlin.reflect.KProperty1>) AppUtils.getMemberProperties(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Builder.class)))
                                        if (p.get(this)== null)
                                                throw new IllegalStateException("Builder for Data0 is not fully populated [" + p.getName() + ']');

                                // index is unboxed at this call, as in
                                // PagedSongBundle.Builder.build. The scope bundle is made fresh on
                                // each build.
                                return new PagedSongPlayerBundleImpl(
                                        (CoScopeBundle) scopeBuilder.build(),
                                        pagedList,
                                        playerViewModel,
                                        index);
                        }

                        public Builder() {
                                this(new CoScopeBundle.CoScopeBuilder());
                        }

                        public Builder(CoScopeBundle.CoScopeBuilder csb) {
                                super();
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(csb, "csb");
                                scopeBuilder = csb;
                        }
                }

        }

        public interface PlayerSongBundle
                extends MenuBundle
        {
                CoroutineScope coScope();
                SongColumns song();
                int index();
                PagedList<SongColumns> pagedList();
                PlayerViewModel playerViewModel();

                interface PlayerSongBundleBuilder
                        extends MenuBundleBuilder
                {
                        void setSong(SongColumns s);
                }
        }

        public interface PagedSongPlayerBundle
                extends MenuBundle
        {
                CoroutineScope coScope();
                int index();
                PagedList<SongColumns> pagedList();
                PlayerViewModel playerViewModel();
        }

        public interface NamedPagedPlayerBundle
                extends MenuBundle
        {
                CoroutineScope coScope();
                String name();
                PagedList<SongColumns> pagedList();
                PlayerViewModel playerViewModel();
        }

        /**
         * Named counterpart of PagedSongPlayerBundleImpl, with a name in place of the index. It
         * serves case 5 and is the part of CombinedNamedPlayerBundle that supplies its scope,
         * name, paged list and view model.
         */
        public static final class NamedPagedPlayerBundleImpl
                implements NamedPagedPlayerBundle, MenuBundle
        {
                @Override
                public CoroutineScope coScope() {
                        return this.scopeBundle.coScope;
                }

                public NamedPagedPlayerBundleImpl(CoScopeBundle cs, PagedList<SongColumns> pagedList, PlayerViewModel playerViewModel, String name)
                {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cs, "cs");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pagedList, "pagedList");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerViewModel, "playerViewModel");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
                        this.scopeBundle = cs;
                        this.pagedList = pagedList;
                        this.playerViewModel = playerViewModel;
                        this.name = name;
                }

                /**
                 * Set once from the constructor. coScope() reads this bundle's coScope on every
                 * call, so all actions launched with this bundle share one scope.
                 */
                public final CoScopeBundle scopeBundle;

                public final PlayerViewModel playerViewModel;

                public final PagedList<SongColumns> pagedList;

                public final String name;

                @Override
                public String name() { return name; }

                @Override
                public PagedList<SongColumns> pagedList() { return pagedList; }

                @Override
                public PlayerViewModel playerViewModel() { return playerViewModel; }


                public static final class Builder
                        implements MenuBundle.MenuBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public PlayerViewModel playerViewModel;

                        public PagedList<SongColumns> pagedList;

                        public String name;



                        @SneakyThrows
                        @Override
                        public MenuBundle build()
                        {
                                // A null name becomes an empty string, and that value stays in the
                                // builder. The name therefore never stops this build, whereas
                                // NamedPagedSongBundleImpl.Builder has no such default and
                                // requires a name.
                                if (this.name == null) this.name = "";

                                // The Data1 label here is also used by
                                // NamedPagedSongBundleImpl.Builder; the bracketed property name is
                                // what identifies the field.
                                for (kotlin.reflect.KProperty1 p: (ArrayList<kotlin.reflect.KProperty1>) AppUtils.getMemberProperties(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Builder.class)))
                                        if (p.get(this)== null)
                                                throw new IllegalStateException("Builder for Data1 is not fully populated [" + p.getName() + ']');

                                return new NamedPagedPlayerBundleImpl(
                                        (CoScopeBundle) scopeBuilder.build(),
                                        pagedList,
                                        playerViewModel,
                                        name);
                        }

                        public Builder() {
                                this(new CoScopeBundle.CoScopeBuilder());
                        }

                        public Builder(CoScopeBundle.CoScopeBuilder csb) {
                                super();
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(csb, "csb");
                                scopeBuilder = csb;
                        }
                }

        }

        /**
         * Serves every item in MENU_GROUPS row 0 by forwarding each interface method to one fixed
         * part. Where parts overlap, the choice is made here. coScope, index, pagedList and
         * playerViewModel come from the paged player part, and context from the context part. So
         * DeleteBundle.index() and context(), and ContextPagedSongBundle.pagedList(), report those
         * values, not the delete or context part's own.
         */
        public static final class CombinedPlayerBundle
                implements PagedSongPlayerBundle, ContextPagedSongBundle, AddUiBundle, PlaylistChooserBundle, EditBundle, DeleteBundle
        {
                /**
                 * Every action launched from this bundle, edit and delete included, runs in the
                 * paged player part's scope, whatever scope the other parts were built with.
                 */
                @Override
                public CoroutineScope coScope() {
                        return this.pagedSongPlayer.scopeBundle.coScope;
                }
                @Override
                public Context context() { return contextPagedSong.context(); }
                @Override
                public int index() { return pagedSongPlayer.index(); }
                @Override
                public PagedList<SongColumns> pagedList() { return pagedSongPlayer.pagedList(); }
                @Override
                public PlayerViewModel playerViewModel() { return pagedSongPlayer.playerViewModel(); }
                @Override
                public List<SongColumns> songsList() { return playlistChooser.songsList(); }
                @Override
                public kotlin.jvm.functions.Function0<kotlin.Unit> addUICallback() { return addUi.addUICallback(); }
                @Override
                public kotlin.jvm.functions.Function0<kotlin.Unit> deleteCallback() { return delete.deleteCallback(); }
                @Override
                public kotlin.jvm.functions.Function2<CoroutineScope, List<? extends SongColumns>, kotlin.Unit> choosePlaylistCallback() { return playlistChooser.choosePlaylistCallback(); }
                @Override
                public kotlin.jvm.functions.Function0<kotlin.Unit> editCallback() { return edit.editCallback(); }

                /**
                 * All six parts are checked for null in parameter order before any is stored, so a
                 * partly filled bundle is never created.
                 */
                public CombinedPlayerBundle(PagedSongPlayerBundleImpl data13, ContextPagedSongBundleImpl data8, AddUiBundleImpl data9, PlaylistChooserBundleImpl data4, EditBundleImpl data11, DeleteBundleImpl data12) {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data13, "data13");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data8, "data8");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data9, "data9");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data4, "data4");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data11, "data11");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data12, "data12");
                        this.pagedSongPlayer = data13;
                        this.contextPagedSong = data8;
                        this.addUi = data9;
                        this.playlistChooser = data4;
                        this.edit = data11;
                        this.delete = data12;
                }

                public final PagedSongPlayerBundleImpl pagedSongPlayer;

                public final ContextPagedSongBundleImpl contextPagedSong;

                public final AddUiBundleImpl addUi;

                public final PlaylistChooserBundleImpl playlistChooser;

                public final DeleteBundleImpl delete;

                public final EditBundleImpl edit;


                /**
                 * Holds one part builder per part. Nothing here copies a value from one part to
                 * another, so a value two parts need must be set on each. pagedList, for instance,
                 * is needed by the paged player, context and playlist chooser parts.
                 */
                public static final class Builder
                        implements MenuBundle.MenuBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        /**
                         * Final references to the part builders, so callers reach each part's
                         * public fields through them, for example the playlist chooser's callback
                         * through playlistBuilder.
                         */
                        public final PagedSongPlayerBundleImpl.Builder pagedSongPlayerBuilder;
                        public final AddUiBundleImpl.Builder addUiBuilder;
                        public final ContextPagedSongBundleImpl.Builder contextPagedSongBuilder;
                        public final PlaylistChooserBundleImpl.PagedBuilder playlistBuilder;
                        public final EditBundleImpl.Builder editBuilder;
                        public final DeleteBundleImpl.Builder deleteBuilder;



                        /**
                         * Parts are built in constructor order, paged player first and delete
                         * last. The first part with an unset field throws, and no later part's
                         * build runs.
                         */
                        @Override
                        public MenuBundle build()
                        {
                                return new CombinedPlayerBundle(
                                        (PagedSongPlayerBundleImpl) pagedSongPlayerBuilder.build(),
                                        (ContextPagedSongBundleImpl) contextPagedSongBuilder.build(),
                                        (AddUiBundleImpl) addUiBuilder.build(),
                                        (PlaylistChooserBundleImpl) playlistBuilder.build(),
                                        (EditBundleImpl) editBuilder.build(),
                                        (DeleteBundleImpl) deleteBuilder.build());
                        }

                        // Only the mask is read: each set bit creates the matching builder, an unset one fails its check
                        public Builder(
                                CoScopeBundle.CoScopeBuilder csb,
                                PagedSongPlayerBundleImpl.Builder builder13,
                                AddUiBundleImpl.Builder builder9,
                                ContextPagedSongBundleImpl.Builder builder8,
                                PlaylistChooserBundleImpl.PagedBuilder builder4,
                                EditBundleImpl.Builder builder11,
                                DeleteBundleImpl.Builder builder12,
                                int mask) {
                                super();
                                // Bit values: 1 scope builder, 2 paged player, 4 add, 8 context,
                                // 16 playlist chooser, 32 edit, 64 delete. With mask 127 every
                                // part is new and all share the new scope builder. With a bit
                                // clear, the matching argument is used as given; it must not be
                                // null and may carry its own scope builder. With bit 1 clear and
                                // csb null, the first part made here throws from its own
                                // constructor.
                                CoScopeBundle.CoScopeBuilder scope = (mask&1) != 0 ? new CoScopeBundle.CoScopeBuilder() : csb;
                                PagedSongPlayerBundleImpl.Builder pagedSongPlayer = (mask&2) != 0 ? new PagedSongPlayerBundleImpl.Builder(scope) : builder13;
                                AddUiBundleImpl.Builder addUi = (mask&4) != 0 ? new AddUiBundleImpl.Builder(scope) : builder9;
                                ContextPagedSongBundleImpl.Builder contextPagedSong = (mask&8) != 0 ? new ContextPagedSongBundleImpl.Builder(scope) : builder8;
                                PlaylistChooserBundleImpl.PagedBuilder playlist = (mask&16) != 0 ? new PlaylistChooserBundleImpl.PagedBuilder(scope) : builder4;
                                EditBundleImpl.Builder edit = (mask&32) != 0 ? new EditBundleImpl.Builder(scope) : builder11;
                                DeleteBundleImpl.Builder delete = (mask&64) != 0 ? new DeleteBundleImpl.Builder(scope) : builder12;
                                // These checks run after every choice, so a null argument whose
                                // bit is clear is reported here under its parameter name.
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "csb");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pagedSongPlayer, "builder13");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addUi, "builder9");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contextPagedSong, "builder8");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playlist, "builder4");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(edit, "builder11");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(delete, "builder12");
                                scopeBuilder = scope;
                                pagedSongPlayerBuilder = pagedSongPlayer;
                                addUiBuilder = addUi;
                                contextPagedSongBuilder = contextPagedSong;
                                playlistBuilder = playlist;
                                editBuilder = edit;
                                deleteBuilder = delete;
                        }
                }

        }

        /**
         * A song together with the named paged list and view model it came from. MenuActionHandler
         * case 7 reads a bundle of this type.
         */
        public interface NamedPagedSongBundle
                extends MenuBundle
        {
                CoroutineScope coScope();
                String name();
                SongColumns song();
                PagedList<SongColumns> pagedList();
                PlayerViewModel playerViewModel();
        }

        /**
         * Serves MENU_GROUPS rows 1 and 3, forwarding each interface method to one part. pagedList
         * comes from the named player part, not from the context part, although both hold a paged
         * list, and context comes from the context part.
         */
        public static final class CombinedNamedPlayerBundle
                implements NamedPagedPlayerBundle, ContextPagedSongBundle, PlaylistChooserBundle, ShareBundle
        {
                /**
                 * Scope of the named player part, used for every action launched from this bundle,
                 * whichever scope the context, playlist and share parts hold.
                 */
                @Override
                public CoroutineScope coScope() {
                        return this.namedPagedPlayer.scopeBundle.coScope;
                }
                @Override
                public String name() { return namedPagedPlayer.name(); }
                @Override
                public Context context() { return contextPagedSong.context(); }
                @Override
                public PagedList<SongColumns> pagedList() { return namedPagedPlayer.pagedList(); }
                @Override
                public PlayerViewModel playerViewModel() { return namedPagedPlayer.playerViewModel(); }
                @Override
                public List<SongColumns> songsList() { return this.playlistChooser.songsList(); }
                @Override
                public kotlin.jvm.functions.Function2<CoroutineScope, List<? extends SongColumns>, kotlin.Unit> choosePlaylistCallback() { return playlistChooser.choosePlaylistCallback(); }
                @Override
                public String shareString() { return share.shareString(); }
                @Override
                public kotlin.jvm.functions.Function1<String, kotlin.Unit> shareCallback() { return share.shareCallback(); }

                public CombinedNamedPlayerBundle(NamedPagedPlayerBundleImpl data14, ContextPagedSongBundleImpl data8, PlaylistChooserBundleImpl data4, ShareBundleImpl data5) {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data14, "data14");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data8, "data8");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data4, "data4");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data5, "data5");
                        this.namedPagedPlayer = data14;
                        this.contextPagedSong = data8;
                        this.playlistChooser = data4;
                        this.share = data5;
                }

                public final NamedPagedPlayerBundleImpl namedPagedPlayer;

                public final ContextPagedSongBundleImpl contextPagedSong;

                public final PlaylistChooserBundleImpl playlistChooser;

                public final ShareBundleImpl share;


                /**
                 * setShareString writes into the share part. The named player, context and
                 * playlist chooser parts must still be filled through their own builder fields.
                 */
                public static final class Builder
                        implements MenuBundle.MenuBundleBuilder,
                        ShareBundle.ShareBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public final NamedPagedPlayerBundleImpl.Builder namedPagedPlayerBuilder;
                        public final ContextPagedSongBundleImpl.Builder contextPagedSongBuilder;
                        public final PlaylistChooserBundleImpl.PagedBuilder playlistBuilder;
                        public final ShareBundleImpl.Builder shareBuilder;


                        @Override
                        public void setShareString(String s) { shareBuilder.shareString = s; }

                        /**
                         * Builds named player, context, playlist chooser and share parts in that
                         * order. The first unset field aborts the whole build before a combined
                         * bundle exists.
                         */
                        @Override
                        public MenuBundle build()
                        {
                                return new CombinedNamedPlayerBundle(
                                        (NamedPagedPlayerBundleImpl) namedPagedPlayerBuilder.build(),
                                        (ContextPagedSongBundleImpl) contextPagedSongBuilder.build(),
                                        (PlaylistChooserBundleImpl) playlistBuilder.build(),
                                        (ShareBundleImpl) shareBuilder.build());
                        }

                        // Only the mask is read: each set bit creates the matching builder, an unset one fails its check
                        public Builder(
                                CoScopeBundle.CoScopeBuilder csb,
                                NamedPagedPlayerBundleImpl.Builder builder14,
                                ContextPagedSongBundleImpl.Builder builder8,
                                PlaylistChooserBundleImpl.PagedBuilder builder4,
                                ShareBundleImpl.Builder builder5,
                                int mask) {
                                super();
                                // Bit values: 1 scope builder, 2 named player, 4 context, 8
                                // playlist chooser, 16 share. Mask 31 makes every part fresh on
                                // one shared scope builder, and a clear bit takes the matching
                                // argument, which must not be null.
                                CoScopeBundle.CoScopeBuilder scope = (mask&1) != 0 ? new CoScopeBundle.CoScopeBuilder() : csb;
                                NamedPagedPlayerBundleImpl.Builder namedPagedPlayer = (mask&2) != 0 ? new NamedPagedPlayerBundleImpl.Builder(scope) : builder14;
                                ContextPagedSongBundleImpl.Builder contextPagedSong = (mask&4) != 0 ? new ContextPagedSongBundleImpl.Builder(scope) : builder8;
                                PlaylistChooserBundleImpl.PagedBuilder playlist = (mask&8) != 0 ? new PlaylistChooserBundleImpl.PagedBuilder(scope) : builder4;
                                ShareBundleImpl.Builder share = (mask&16) != 0 ? new ShareBundleImpl.Builder(scope) : builder5;
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "csb");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(namedPagedPlayer, "builder14");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contextPagedSong, "builder8");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playlist, "builder4");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(share, "builder5");
                                scopeBuilder = scope;
                                namedPagedPlayerBuilder = namedPagedPlayer;
                                contextPagedSongBuilder = contextPagedSong;
                                playlistBuilder = playlist;
                                shareBuilder = share;
                        }
                }
        }

        /**
         * Scope plus a no-argument callback, serving case 0 and forming the add part of
         * CombinedPlayerBundle.
         */
        public static final class AddUiBundleImpl
                implements AddUiBundle, MenuBundle
        {
                @Override
                public CoroutineScope coScope() {
                        return this.scopeBundle.coScope;
                }

                public AddUiBundleImpl(CoScopeBundle cs, kotlin.jvm.functions.Function0<kotlin.Unit>addUICallback) {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cs, "cs");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addUICallback, "addUICallback");
                        this.scopeBundle = cs;
                        this.addUICallback = addUICallback;
                }

                public final CoScopeBundle scopeBundle;

                public final kotlin.jvm.functions.Function0<kotlin.Unit>addUICallback;

                @Override
                public kotlin.jvm.functions.Function0<kotlin.Unit> addUICallback() { return this.addUICallback; }


                public static final class Builder
                        implements MenuBundle.MenuBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public kotlin.jvm.functions.Function0<kotlin.Unit>addUICallback;



                        @SneakyThrows
                        @Override
                        public MenuBundle build()
                        {
                                // The Data11 label is shared with EditBundleImpl.Builder, so a
                                // message from either is identified by the bracketed property
                                // name, here addUICallback or scopeBuilder.
                                for (kotlin.reflect.KProperty1 p: (ArrayList<kotlin.reflect.KProperty1>) AppUtils.getMemberProperties(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Builder.class)))
                                        if (p.get(this)== null)
                                                throw new IllegalStateException("Builder for Data11 is not fully populated [" + p.getName() + ']');

                                return new AddUiBundleImpl(
                                        (CoScopeBundle) scopeBuilder.build(),
                                        addUICallback);
                        }

                        public Builder() {
                                this(new CoScopeBundle.CoScopeBuilder());
                        }

                        public Builder(CoScopeBundle.CoScopeBuilder csb) {
                                super();
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(csb, "csb");
                                scopeBuilder = csb;
                        }
                }

        }

        /**
         * Song, name, paged list and view model together. It serves case 7 and is the part of
         * CombinedNamedSongBundle that supplies its scope, name, song, paged list and view model.
         */
        public static final class NamedPagedSongBundleImpl
                implements NamedPagedSongBundle, MenuBundle
        {
                @Override
                public CoroutineScope coScope() {
                        return this.scopeBundle.coScope;
                }

                /**
                 * Checks every reference argument, name included, in parameter order; unlike
                 * NamedPagedPlayerBundleImpl.Builder, the builder here never supplies a default
                 * name.
                 */
                public NamedPagedSongBundleImpl(CoScopeBundle cs, PagedList<SongColumns> pagedList, PlayerViewModel playerViewModel, SongColumns song, String name)
                {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cs, "cs");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pagedList, "pagedList");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerViewModel, "playerViewModel");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(song, "song");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
                        this.scopeBundle = cs;
                        this.pagedList = pagedList;
                        this.playerViewModel = playerViewModel;
                        this.song = song;
                        this.name = name;
                }

                public final CoScopeBundle scopeBundle;

                public final PlayerViewModel playerViewModel;

                public final PagedList<SongColumns> pagedList;

                public final SongColumns song;

                public final String name;

                @Override
                public String name() { return name; }

                @Override
                public SongColumns song() { return this.song; }

                @Override
                public PagedList<SongColumns> pagedList() { return pagedList; }

                @Override
                public PlayerViewModel playerViewModel() { return playerViewModel; }


                public static final class Builder
                        implements MenuBundle.MenuBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public SongColumns song;

                        public PlayerViewModel playerViewModel;

                        public PagedList<SongColumns> pagedList;

                        public String name;



                        @SneakyThrows
                        @Override
                        public MenuBundle build()
                        {
                                // The name field has no default here, so a null name is one of the
                                // values this scan can stop on.
                                for (kotlin.reflect.KProperty1 p: (ArrayList<kotlin.reflect.KProperty1>) AppUtils.getMemberProperties(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Builder.class)))
                                        if (p.get(this)== null)
                                                throw new IllegalStateException("Builder for Data1 is not fully populated [" + p.getName() + ']');

                                return new NamedPagedSongBundleImpl(
                                        (CoScopeBundle) scopeBuilder.build(),
                                        pagedList,
                                        playerViewModel,
                                        song,
                                        name);
                        }

                        public Builder() {
                                this(new CoScopeBundle.CoScopeBuilder());
                        }

                        public Builder(CoScopeBundle.CoScopeBuilder csb) {
                                super();
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(csb, "csb");
                                scopeBuilder = csb;
                        }
                }

        }

        /**
         * Paged list plus context, serving case 14 and forming the context part of
         * CombinedPlayerBundle and CombinedNamedPlayerBundle.
         */
        public static final class ContextPagedSongBundleImpl
                implements ContextPagedSongBundle, MenuBundle
        {
                @Override
                public CoroutineScope coScope() {
                        return this.scopeBundle.coScope;
                }

                public ContextPagedSongBundleImpl(CoScopeBundle cs, PagedList<SongColumns> pagedList, Context context)
                {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cs, "cs");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pagedList, "pagedList");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                        this.scopeBundle = cs;
                        this.pagedList = pagedList;
                        this.context = context;
                }

                public final CoScopeBundle scopeBundle;

                public final PagedList<SongColumns> pagedList;

                public final Context context;

                @Override
                public PagedList<SongColumns> pagedList() { return pagedList; }

                @Override
                public Context context() {
                        return this.context;
                }


                public static final class Builder
                        implements MenuBundle.MenuBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public PagedList<SongColumns> pagedList;

                        public Context context;



                        @SneakyThrows
                        @Override
                        public MenuBundle build()
                        {
                                // Scans with the Data8 label, then wraps the current scope; the
                                // paged list is stored by reference, so loads that happen later
                                // are visible through the bundle.
                                for (kotlin.reflect.KProperty1 p: (ArrayList<kotlin.reflect.KProperty1>) AppUtils.getMemberProperties(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Builder.class)))
                                        if (p.get(this)== null)
                                                throw new IllegalStateException("Builder for Data8 is not fully populated [" + p.getName() + ']');

                                return new ContextPagedSongBundleImpl(
                                        (CoScopeBundle) scopeBuilder.build(),
                                        pagedList,
                                        context);
                        }

                        public Builder(CoScopeBundle.CoScopeBuilder csb) {
                                super();
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(csb, "csb");
                                scopeBuilder = csb;
                        }

                        public Builder() {
                                this(new CoScopeBundle.CoScopeBuilder());
                        }
                }

        }

        /**
         * Row 2 compatible bundle built around a named paged list. song comes from the named song
         * part, although the context and playlist parts were also given one by setSong; context
         * comes from the context part.
         */
        public static final class CombinedNamedSongBundle
                implements NamedPagedSongBundle, ContextSongBundle, PlaylistChooserBundle, ShareBundle
        {
                @Override
                public CoroutineScope coScope() {
                        return this.namedPagedSong.scopeBundle.coScope;
                }
                @Override
                public String name() { return namedPagedSong.name(); }
                @Override
                public Context context() { return contextSong.context(); }
                /**
                 * Only the named song part's song is reported. If a caller set the parts' song
                 * fields directly to different values, this one is the song actions see through
                 * song().
                 */
                @Override
                public SongColumns song() { return this.namedPagedSong.song(); }
                @Override
                public PagedList<SongColumns> pagedList() { return namedPagedSong.pagedList(); }
                @Override
                public PlayerViewModel playerViewModel() { return namedPagedSong.playerViewModel(); }
                @Override
                public List<SongColumns> songsList() { return playlistChooser.songsList(); }
                @Override
                public kotlin.jvm.functions.Function2<CoroutineScope, List<? extends SongColumns>, kotlin.Unit> choosePlaylistCallback() { return playlistChooser.choosePlaylistCallback(); }
                @Override
                public String shareString() { return share.shareString(); }
                @Override
                public kotlin.jvm.functions.Function1<String, kotlin.Unit> shareCallback() { return share.shareCallback(); }

                public CombinedNamedSongBundle(NamedPagedSongBundleImpl data1, ContextSongBundleImpl data23, PlaylistChooserBundleImpl data4, ShareBundleImpl data5) {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data1, "data1");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data23, "data23");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data4, "data4");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data5, "data5");
                        this.namedPagedSong = data1;
                        this.contextSong = data23;
                        this.playlistChooser = data4;
                        this.share = data5;
                }

                public final NamedPagedSongBundleImpl namedPagedSong;

                public final ContextSongBundleImpl contextSong;

                public final PlaylistChooserBundleImpl playlistChooser;

                public final ShareBundleImpl share;


                public static final class Builder
                        implements MenuBundle.MenuBundleBuilder,
                        ContextSongBundle.ContextSongBundleBuilder,
                        ShareBundle.ShareBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public final NamedPagedSongBundleImpl.Builder namedPagedSongBuilder;
                        public final ContextSongBundleImpl.Builder contextSongBuilder;
                        public final PlaylistChooserBundleImpl.SongBuilder songPlaylistBuilder;
                        public final ShareBundleImpl.Builder shareBuilder;


                        /**
                         * Writes the same song into the named song, context and playlist parts.
                         * The share part holds no song, so the share text must still be set
                         * through setShareString.
                         */
                        @Override
                        public void setSong(SongColumns s) { namedPagedSongBuilder.song = s; contextSongBuilder.setSong(s); songPlaylistBuilder.song = s; }

                        @Override
                        public void setShareString(String s) { shareBuilder.setShareString(s); }

                        @Override
                        public MenuBundle build()
                        {
                                // Parts are built named song first and share last, and the first
                                // unset field stops the build.
                                return new CombinedNamedSongBundle(
                                        (NamedPagedSongBundleImpl) namedPagedSongBuilder.build(),
                                        (ContextSongBundleImpl) contextSongBuilder.build(),
                                        (PlaylistChooserBundleImpl) songPlaylistBuilder.build(),
                                        (ShareBundleImpl) shareBuilder.build());
                        }

                        // Only the mask is read: each set bit creates the matching builder, an unset one fails its check
                        public Builder(
                                CoScopeBundle.CoScopeBuilder csb,
                                NamedPagedSongBundleImpl.Builder builder1,
                                ContextSongBundleImpl.Builder builder23,
                                PlaylistChooserBundleImpl.SongBuilder builder4,
                                ShareBundleImpl.Builder builder5,
                                int mask) {
                                super();
                                // Bit values: 1 scope builder, 2 named song, 4 context song, 8
                                // song playlist chooser, 16 share; mask 31 gives every part fresh
                                // builders on one scope builder. A clear bit takes the argument as
                                // given, and it must not be null.
                                CoScopeBundle.CoScopeBuilder scope = (mask&1) != 0 ? new CoScopeBundle.CoScopeBuilder() : csb;
                                NamedPagedSongBundleImpl.Builder namedPagedSong = (mask&2) != 0 ? new NamedPagedSongBundleImpl.Builder(scope) : builder1;
                                ContextSongBundleImpl.Builder contextSong = (mask&4) != 0 ? new ContextSongBundleImpl.Builder(scope) : builder23;
                                PlaylistChooserBundleImpl.SongBuilder songPlaylist = (mask&8) != 0 ? new PlaylistChooserBundleImpl.SongBuilder(scope) : builder4;
                                ShareBundleImpl.Builder share = (mask&16) != 0 ? new ShareBundleImpl.Builder(scope) : builder5;
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "csb");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(namedPagedSong, "builder1");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contextSong, "builder23");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(songPlaylist, "builder4");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(share, "builder5");
                                scopeBuilder = scope;
                                namedPagedSongBuilder = namedPagedSong;
                                contextSongBuilder = contextSong;
                                songPlaylistBuilder = songPlaylist;
                                shareBuilder = share;
                        }
                }
        }

        /**
         * Holds the callback and the list of songs it will receive. PagedBuilder fills the list
         * from a paged list, SongBuilder from one song, and both wrap the scope the same way.
         */
        public static final class PlaylistChooserBundleImpl
                implements PlaylistChooserBundle, MenuBundle
        {
                @Override
                public CoroutineScope coScope() {
                        return this.scopeBundle.coScope;
                }

                public PlaylistChooserBundleImpl(CoScopeBundle cs, kotlin.jvm.functions.Function2<? super CoroutineScope, ? super List<? extends SongColumns>, kotlin.Unit> choosePlaylistCallback, List<? extends SongColumns> args)
                {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cs, "cs");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(choosePlaylistCallback, "choosePlaylistCallback");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(args, "songsList");
                        this.scopeBundle = cs;
                        // These casts only change the static types. Generic types are erased at
                        // run time, so neither the callback nor the list elements are checked
                        // here, and the list is stored by reference.
                        this.choosePlaylistCallback = (kotlin.jvm.functions.Function2<CoroutineScope, List<? extends SongColumns>, kotlin.Unit>) (kotlin.jvm.functions.Function2) choosePlaylistCallback;
                        this.songsList = (List<SongColumns>) args;
                }

                public final CoScopeBundle scopeBundle;

                public final kotlin.jvm.functions.Function2<CoroutineScope, List<? extends SongColumns>, kotlin.Unit> choosePlaylistCallback;

                public final List<SongColumns> songsList;

                @Override
                public List<SongColumns> songsList() { return songsList; }

                @Override  public kotlin.jvm.functions.Function2<CoroutineScope, List<? extends SongColumns>, kotlin.Unit> choosePlaylistCallback() { return this.choosePlaylistCallback; }

                /**
                 * Builds the chooser from a paged list. Only entries already present when build
                 * runs are copied, so the chooser sees a snapshot and not later loads.
                 */
                public static final class PagedBuilder
                        implements MenuBundle.MenuBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public kotlin.jvm.functions.Function2<? super CoroutineScope, ? super List<? extends SongColumns>, kotlin.Unit> choosePlaylistCallback;

                        public PagedList<SongColumns> pagedList;



                        @SneakyThrows
                        @Override
                        public MenuBundle build()
                        {
                                for (kotlin.reflect.KProperty1 p: (ArrayList<kotlin.reflect.KProperty1>) AppUtils.getMemberProperties(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PagedBuilder.class)))
                                        if (p.get(this)== null)
                                                throw new IllegalStateException("Builder for Data4 is not fully populated [" + p.getName() + ']');

                                // Keep only the items of the paged list that are already loaded
                                ArrayList songsList = new ArrayList();
                                // For a list of size 5 whose positions 3 and 4 are still null
                                // placeholders, songsList ends up with the 3 loaded songs in their
                                // original order. An empty paged list gives an empty list, which
                                // the constructor accepts.
                                for (int index = 0, end = this.pagedList.size(); index < end; ++index)
                                {
                                        SongColumns item = this.pagedList.get(index);
                                        if (item != null)
                                                songsList.add(item);
                                }
                                return new PlaylistChooserBundleImpl(
                                        (CoScopeBundle) scopeBuilder.build(),
                                        choosePlaylistCallback,
                                        songsList);
                        }

                        public PagedBuilder(CoScopeBundle.CoScopeBuilder csb) {
                                super();
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(csb, "csb");
                                scopeBuilder = csb;
                        }

                        public PagedBuilder() {
                                this(new CoScopeBundle.CoScopeBuilder());
                        }
                }

                /**
                 * Builds the chooser for a single song. The combined song builders fill its song
                 * field through their setSong.
                 */
                public static final class SongBuilder
                        implements MenuBundle.MenuBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public kotlin.jvm.functions.Function2<? super CoroutineScope, ? super List<? extends SongColumns>, kotlin.Unit> choosePlaylistCallback;

                        public SongColumns song;



                        @SneakyThrows
                        @Override
                        public MenuBundle build()
                        {
                                for (kotlin.reflect.KProperty1 p: (ArrayList<kotlin.reflect.KProperty1>) AppUtils.getMemberProperties(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SongBuilder.class)))
                                        if (p.get(this)== null)
                                                throw new IllegalStateException("Builder for Data4 is not fully populated [" + p.getName() + ']');

                                // The list passed on is whatever AppUtils.asSongList returns for
                                // this song.
                                return new PlaylistChooserBundleImpl(
                                        (CoScopeBundle) scopeBuilder.build(),
                                        choosePlaylistCallback,
                                        AppUtils.asSongList(song));
                        }

                        public SongBuilder(CoScopeBundle.CoScopeBuilder csb) {
                                super();
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(csb, "csb");
                                scopeBuilder = csb;
                        }

                        public SongBuilder() {
                                this(new CoScopeBundle.CoScopeBuilder());
                        }
                }

        }

        /**
         * Holds the share text and the callback that takes it, serving case 11 and forming the
         * share part of every combined bundle except CombinedPlayerBundle.
         */
        public static final class ShareBundleImpl
                implements ShareBundle, MenuBundle
        {
                @Override
                public CoroutineScope coScope() {
                        return this.scopeBundle.coScope;
                }

                public ShareBundleImpl(CoScopeBundle cs, kotlin.jvm.functions.Function1<? super String, kotlin.Unit>shareCallback, String args)
                {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cs, "cs");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shareCallback, "shareCallback");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(args, "shareString");
                        this.scopeBundle = cs;
                        // The cast changes only the static type of the callback; nothing about it
                        // is checked at run time.
                        this.shareCallback = (kotlin.jvm.functions.Function1<String, kotlin.Unit>) shareCallback;
                        this.shareString = args;
                }

                public final CoScopeBundle scopeBundle;

                public final kotlin.jvm.functions.Function1<String, kotlin.Unit>shareCallback;

                public final String shareString;

                @Override
                public kotlin.jvm.functions.Function1<String, kotlin.Unit> shareCallback() { return this.shareCallback; }

                @Override
                public String shareString() { return shareString; }


                /**
                 * Both shareString and shareCallback must be set before build. setShareString and
                 * a direct assignment to shareString have the same effect.
                 */
                public static final class Builder
                        implements MenuBundle.MenuBundleBuilder,
                        ShareBundle.ShareBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public kotlin.jvm.functions.Function1<? super String, kotlin.Unit>shareCallback;

                        public String shareString;

                        @Override
                        public void setShareString(String s) { shareString = s; }


                        @SneakyThrows
                        @Override
                        public MenuBundle build()
                        {
                                // The Data5 label comes first, then the name of the first null
                                // property; shareString is one of the fields that can be reported
                                // here.
                                for (kotlin.reflect.KProperty1 p: (ArrayList<kotlin.reflect.KProperty1>) AppUtils.getMemberProperties(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Builder.class)))
                                        if (p.get(this)== null)
                                                throw new IllegalStateException("Builder for Data5 is not fully populated [" + p.getName() + ']');

                                return new ShareBundleImpl(
                                        (CoScopeBundle) scopeBuilder.build(),
                                        shareCallback,
                                        shareString);
                        }

                        public Builder(CoScopeBundle.CoScopeBuilder csb) {
                                super();
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(csb, "csb");
                                scopeBuilder = csb;
                        }

                        public Builder() {
                                this(new CoScopeBundle.CoScopeBuilder());
                        }
                }

        }

        /**
         * Song plus context, serving cases 8 and 9 and forming the context part of the named song,
         * context song and song combined bundles.
         */
        public static final class ContextSongBundleImpl
                implements ContextSongBundle, MenuBundle
        {
                @Override
                public CoroutineScope coScope() {
                        return this.scopeBundle.coScope;
                }

                public ContextSongBundleImpl(CoScopeBundle cs, SongColumns song, Context context)
                {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cs, "cs");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(song, "song");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                        this.scopeBundle = cs;
                        this.song = song;
                        this.context = context;
                }

                public final CoScopeBundle scopeBundle;

                public final Context context;

                public final SongColumns song;

                @Override
                public Context context() {
                        return this.context;
                }

                @Override
                public SongColumns song() {
                        return this.song;
                }


                /**
                 * setSong and direct assignment to song have the same effect. Combined builders
                 * call setSong so that this part and their other parts get the same song.
                 */
                public static final class Builder
                        implements ContextSongBundleBuilder, MenuBundle.MenuBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public SongColumns song;

                        @Override
                        public void setSong(SongColumns s) { song = s; }

                        public Context context;



                        @SneakyThrows
                        @Override
                        public MenuBundle build()
                        {
                                for (kotlin.reflect.KProperty1 p: (ArrayList<kotlin.reflect.KProperty1>) AppUtils.getMemberProperties(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Builder.class)))
                                        if (p.get(this)== null)
                                                throw new IllegalStateException("Builder for Data2or3 is not fully populated [" + p.getName() + ']');

                                return new ContextSongBundleImpl(
                                        (CoScopeBundle) scopeBuilder.build(),
                                        song,
                                        context);
                        }

                        public Builder(CoScopeBundle.CoScopeBuilder csb) {
                                super();
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(csb, "csb");
                                scopeBuilder = csb;
                        }

                        /**
                         * Passes mask 1, so the null argument is never used: bit 1 is set, a new
                         * scope builder is made, and the one-argument constructor's null check
                         * passes.
                         */
                        public Builder() {
                                this(null, 1);
                        }

                        /**
                         * A set bit 1 ignores csb and makes a fresh scope builder; a clear one
                         * uses csb, which the one-argument constructor then checks for null.
                         */
                        public Builder(CoScopeBundle.CoScopeBuilder csb, int mask) {
                                this(
                                        (mask&1) != 0 ? new CoScopeBundle.CoScopeBuilder() : csb
                                );
                        }
                }

        }

        /**
         * Serves MENU_GROUPS row 2 with just a song, context, playlist chooser and share part.
         * coScope, context and song all come from the context song part.
         */
        public static final class CombinedContextSongBundle
                implements ContextSongBundle, PlaylistChooserBundle, ShareBundle
        {
                @Override
                public CoroutineScope coScope() {
                        // Every action launched from this bundle, playlist chooser and share
                        // included, uses the context song part's scope.
                        return this.contextSong.scopeBundle.coScope;
                }
                @Override
                public Context context() { return this.contextSong.context(); }
                @Override
                public SongColumns song() { return this.contextSong.song(); }
                @Override
                public List<SongColumns> songsList() { return this.playlistChooser.songsList(); }
                @Override
                public kotlin.jvm.functions.Function2<CoroutineScope, List<? extends SongColumns>, kotlin.Unit> choosePlaylistCallback() { return playlistChooser.choosePlaylistCallback(); }
                @Override
                public String shareString() { return share.shareString(); }
                @Override
                public kotlin.jvm.functions.Function1<String, kotlin.Unit> shareCallback() { return share.shareCallback(); }

                public CombinedContextSongBundle(ContextSongBundleImpl data23, PlaylistChooserBundleImpl data4, ShareBundleImpl data5) {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data23, "data23");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data4, "data4");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data5, "data5");
                        this.contextSong = data23;
                        this.playlistChooser = data4;
                        this.share = data5;
                }

                public final ContextSongBundleImpl contextSong;

                public final PlaylistChooserBundleImpl playlistChooser;

                public final ShareBundleImpl share;


                public static final class Builder
                        implements ContextSongBundleBuilder,
                        MenuBundleBuilder,
                        ShareBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public final ContextSongBundleImpl.Builder contextSongBuilder;
                        public final PlaylistChooserBundleImpl.SongBuilder songPlaylistBuilder;
                        public final ShareBundleImpl.Builder shareBuilder;


                        /**
                         * Fills the context and playlist parts with the same song. The share part
                         * has no song field, so its text is set separately through setShareString.
                         */
                        @Override
                        public void setSong(SongColumns s) { contextSongBuilder.setSong(s); songPlaylistBuilder.song = s; }

                        @Override
                        public void setShareString(String s) { shareBuilder.shareString = s; }

                        @Override
                        public MenuBundle build()
                        {
                                // The context song part is built first, then the playlist chooser
                                // and share parts. The first unset field aborts the build.
                                return new CombinedContextSongBundle(
                                        (ContextSongBundleImpl) contextSongBuilder.build(),
                                        (PlaylistChooserBundleImpl) songPlaylistBuilder.build(),
                                        (ShareBundleImpl) shareBuilder.build());
                        }

                        // Only the mask is read: each set bit creates the matching builder, an unset one fails its check
                        public Builder(CoScopeBundle.CoScopeBuilder csb, ContextSongBundleImpl.Builder builder23, PlaylistChooserBundleImpl.SongBuilder builder4, ShareBundleImpl.Builder builder5, int mask) {
                                super();
                                // Bit values: 1 scope builder, 2 context song, 4 song playlist
                                // chooser, 8 share. Mask 15 makes every part fresh on one shared
                                // scope builder, and a clear bit takes the matching argument,
                                // which must not be null.
                                CoScopeBundle.CoScopeBuilder scope = (mask&1) != 0 ? new CoScopeBundle.CoScopeBuilder() : csb;
                                ContextSongBundleImpl.Builder contextSong = (mask&2) != 0 ? new ContextSongBundleImpl.Builder(scope) : builder23;
                                PlaylistChooserBundleImpl.SongBuilder songPlaylist = (mask&4) != 0 ? new PlaylistChooserBundleImpl.SongBuilder(scope) : builder4;
                                ShareBundleImpl.Builder share = (mask&8) != 0 ? new ShareBundleImpl.Builder(scope) : builder5;
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "csb");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contextSong, "builder23");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(songPlaylist, "builder4");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(share, "builder5");
                                scopeBuilder = scope;
                                contextSongBuilder = contextSong;
                                songPlaylistBuilder = songPlaylist;
                                shareBuilder = share;
                        }
                }
        }

        /**
         * Row 2 compatible bundle that also satisfies PlayerSongBundle, so case 6 accepts it too.
         * coScope, song, index, paged list and view model come from the PagedSongBundle part, and
         * context from the context part.
         */
        public static final class CombinedSongBundle
                implements PlayerSongBundle, ContextSongBundle, PlaylistChooserBundle, ShareBundle
        {
                @Override
                public CoroutineScope coScope() {
                        return this.pagedSong.scopeBundle.coScope;
                }
                @Override
                public Context context() { return this.contextSong.context(); }
                /**
                 * Reports the PagedSongBundle part's song; setSong on the builder puts the same
                 * song into that part, the context part and the playlist part.
                 */
                @Override
                public SongColumns song() { return this.pagedSong.song(); }
                @Override
                public int index() { return this.pagedSong.index(); }
                @Override
                public PagedList<SongColumns> pagedList() { return this.pagedSong.pagedList(); }
                @Override
                public PlayerViewModel playerViewModel() { return this.pagedSong.playerViewModel(); }
                @Override
                public List<SongColumns> songsList() { return this.playlistChooser.songsList(); }
                @Override
                public kotlin.jvm.functions.Function2<CoroutineScope, List<? extends SongColumns>, kotlin.Unit> choosePlaylistCallback() { return this.playlistChooser.choosePlaylistCallback(); }
                @Override
                public String shareString() { return this.share.shareString(); }
                @Override
                public kotlin.jvm.functions.Function1<String, kotlin.Unit> shareCallback() { return this.share.shareCallback(); }

                public CombinedSongBundle(PagedSongBundle data0, ContextSongBundleImpl data23, PlaylistChooserBundleImpl data4, ShareBundleImpl data5) {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data0, "data0");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data23, "data23");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data4, "data4");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data5, "data5");
                        this.pagedSong = data0;
                        this.contextSong = data23;
                        this.playlistChooser = data4;
                        this.share = data5;
                }

                public final PagedSongBundle pagedSong;

                public final ContextSongBundleImpl contextSong;

                public final PlaylistChooserBundleImpl playlistChooser;

                public final ShareBundleImpl share;


                public static final class Builder
                        implements PlayerSongBundleBuilder,
                        ContextSongBundleBuilder,
                        MenuBundleBuilder,
                        ShareBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public final PagedSongBundle.Builder pagedSongBuilder;
                        public final ContextSongBundleImpl.Builder contextSongBuilder;
                        public final PlaylistChooserBundleImpl.SongBuilder songPlaylistBuilder;
                        public final ShareBundleImpl.Builder shareBuilder;


                        /**
                         * Fills three parts with one song: the paged song part through its
                         * setSong, the context part through its setSong, and the playlist chooser
                         * by assignment. The share part keeps no song.
                         */
                        @Override
                        public void setSong(SongColumns s) { pagedSongBuilder.setSong(s); contextSongBuilder.setSong(s); songPlaylistBuilder.song = s; }

                        @Override
                        public void setShareString(String s) { shareBuilder.shareString = s; }

                        @Override
                        public MenuBundle build()
                        {
                                // Parts are built paged song first, then context, playlist chooser
                                // and share, and the first unset field aborts the build.
                                return new CombinedSongBundle(
                                        (PagedSongBundle) pagedSongBuilder.build(),
                                        (ContextSongBundleImpl) contextSongBuilder.build(),
                                        (PlaylistChooserBundleImpl) songPlaylistBuilder.build(),
                                        (ShareBundleImpl) shareBuilder.build());
                        }

                        // Only the mask is read: each set bit creates the matching builder, an unset one fails its check
                        public Builder(CoScopeBundle.CoScopeBuilder csb, PagedSongBundle.Builder builder0, ContextSongBundleImpl.Builder builder23, PlaylistChooserBundleImpl.SongBuilder builder4, ShareBundleImpl.Builder builder5, int mask) {
                                super();
                                // Bit values: 1 scope builder, 2 paged song, 4 context song, 8
                                // song playlist chooser, 16 share. With mask 30, for instance, csb
                                // is used as given and the four new parts share it.
                                CoScopeBundle.CoScopeBuilder scope = (mask&1) != 0 ? new CoScopeBundle.CoScopeBuilder() : csb;
                                PagedSongBundle.Builder pagedSong = (mask&2) != 0 ? new PagedSongBundle.Builder(scope) : builder0;
                                ContextSongBundleImpl.Builder contextSong = (mask&4) != 0 ? new ContextSongBundleImpl.Builder(scope) : builder23;
                                PlaylistChooserBundleImpl.SongBuilder songPlaylist = (mask&8) != 0 ? new PlaylistChooserBundleImpl.SongBuilder(scope) : builder4;
                                ShareBundleImpl.Builder share = (mask&16) != 0 ? new ShareBundleImpl.Builder(scope) : builder5;
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "csb");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pagedSong, "builder0");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contextSong, "builder23");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(songPlaylist, "builder4");
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(share, "builder5");
                                scopeBuilder = scope;
                                pagedSongBuilder = pagedSong;
                                contextSongBuilder = contextSong;
                                songPlaylistBuilder = songPlaylist;
                                shareBuilder = share;
                        }
                }
        }

        /**
         * Context, position and a no-argument callback, serving case 3 and forming the delete part
         * of CombinedPlayerBundle.
         */
        public static final class DeleteBundleImpl
                implements DeleteBundle, MenuBundle
        {
                @Override
                public CoroutineScope coScope() {
                        return this.scopeBundle.coScope;
                }

                /**
                 * Unlike most constructors here, context comes first and the scope bundle second,
                 * as in ContextSongActionBundleImpl and ContextSongIdBundleImpl. Builders calling
                 * it must keep that order.
                 */
                public DeleteBundleImpl(Context context, CoScopeBundle cs, int args, kotlin.jvm.functions.Function0<kotlin.Unit>deleteCallback)
                {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cs, "cs");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deleteCallback, "delCallback");
                        this.context = context;
                        this.scopeBundle = cs;
                        this.index = args;
                        this.deleteCallback = deleteCallback;
                }

                public final Context context;

                public final CoScopeBundle scopeBundle;

                public final int index;

                public final kotlin.jvm.functions.Function0<kotlin.Unit>deleteCallback;

                @Override
                public Context context() {
                        return this.context;
                }

                @Override
                public int index() {
                        return this.index;
                }

                @Override  public kotlin.jvm.functions.Function0<kotlin.Unit> deleteCallback() { return this.deleteCallback; }


                public static final class Builder
                        implements MenuBundle.MenuBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public Context context;

                        public Integer index;

                        public kotlin.jvm.functions.Function0<kotlin.Unit>deleteCallback;



                        @SneakyThrows
                        @Override
                        public MenuBundle build()
                        {
                                // The Data12 label is followed by the first null property; index
                                // is an Integer here and is unboxed in the constructor call below.
                                for (kotlin.reflect.KProperty1 p: (ArrayList<kotlin.reflect.KProperty1>) AppUtils.getMemberProperties(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Builder.class)))
                                        if (p.get(this)== null)
                                                throw new IllegalStateException("Builder for Data12 is not fully populated [" + p.getName() + ']');

                                return new DeleteBundleImpl(
                                        context,
                                        (CoScopeBundle) scopeBuilder.build(),
                                        index,
                                        deleteCallback);
                        }

                        public Builder() {
                                this(new CoScopeBundle.CoScopeBuilder());
                        }

                        public Builder(CoScopeBundle.CoScopeBuilder csb) {
                                super();
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(csb, "csb");
                                scopeBuilder = csb;
                        }
                }

        }


        /**
         * Scope plus a no-argument callback, serving case 2 and forming the edit part of
         * CombinedPlayerBundle.
         */
        public static final class EditBundleImpl
                implements EditBundle, MenuBundle
        {
                @Override
                public CoroutineScope coScope() {
                        return this.scopeBundle.coScope;
                }

                public EditBundleImpl(CoScopeBundle cs, kotlin.jvm.functions.Function0<kotlin.Unit>editCallback) {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cs, "cs");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editCallback, "editCallback");
                        this.scopeBundle = cs;
                        this.editCallback = editCallback;
                }

                public final CoScopeBundle scopeBundle;

                public final kotlin.jvm.functions.Function0<kotlin.Unit>editCallback;

                @Override  public kotlin.jvm.functions.Function0<kotlin.Unit> editCallback() { return this.editCallback; }


                public static final class Builder
                        implements MenuBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public kotlin.jvm.functions.Function0<kotlin.Unit>editCallback;



                        @SneakyThrows
                        @Override
                        public MenuBundle build()
                        {
                                // Scans with the Data11 label, the same one
                                // AddUiBundleImpl.Builder uses, before wrapping the current scope.
                                for (kotlin.reflect.KProperty1 p: (ArrayList<kotlin.reflect.KProperty1>) AppUtils.getMemberProperties(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Builder.class)))
                                        if (p.get(this)== null)
                                                throw new IllegalStateException("Builder for Data11 is not fully populated [" + p.getName() + ']');

                                return new EditBundleImpl(
                                        (CoScopeBundle) scopeBuilder.build(),
                                        editCallback);
                        }

                        public Builder() {
                                this(new CoScopeBundle.CoScopeBuilder());
                        }

                        public Builder(CoScopeBundle.CoScopeBuilder csb) {
                                super();
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(csb, "csb");
                                scopeBuilder = csb;
                        }
                }

        }

        /**
         * Song, position, view model and a callback. case 1 reads it only through
         * SkipToSongBundle, which exposes song, index, playerViewModel and coScope.
         */
        public static final class SkipToSongBundleImpl
                implements SkipToSongBundle, MenuBundle
        {
                @Override
                public CoroutineScope coScope() {
                        return this.scopeBundle.coScope;
                }

                /**
                 * All references, the callback included, are checked before any field is stored;
                 * index is stored unchecked.
                 */
                public SkipToSongBundleImpl(CoScopeBundle cs, SongColumns song, int index, PlayerViewModel playerViewModel, kotlin.jvm.functions.Function0<kotlin.Unit> skipToSongCallback)
                {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cs, "cs");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(song, "song");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerViewModel, "playerViewModel");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(skipToSongCallback, "skipToSongCallback");
                        this.scopeBundle = cs;
                        this.song = song;
                        this.index = index;
                        this.playerViewModel = playerViewModel;
                        this.skipToSongCallback = skipToSongCallback;
                }

                public final CoScopeBundle scopeBundle;

                public final SongColumns song;

                public final int index;

                public final PlayerViewModel playerViewModel;

                public final kotlin.jvm.functions.Function0<kotlin.Unit> skipToSongCallback;

                @Override
                public SongColumns song() { return this.song; }

                @Override
                public int index() { return this.index; }

                @Override
                public PlayerViewModel playerViewModel() { return this.playerViewModel; }


                /**
                 * All fields are public and can be set directly. song and index can also be set
                 * through the SkipToSongBundleBuilder setters.
                 */
                public static final class Builder
                        implements SkipToSongBundle.SkipToSongBundleBuilder, MenuBundle.MenuBundleBuilder
                {
                        public SongColumns song;

                        public Integer index;

                        public PlayerViewModel playerViewModel;

                        public kotlin.jvm.functions.Function0<kotlin.Unit> skipToSongCallback;

                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        /**
                         * Makes its own scope builder directly, with no mask and no null check
                         * needed.
                         */
                        public Builder() {
                                super();
                                scopeBuilder = new CoScopeBundle.CoScopeBuilder();
                        }

                        /**
                         * A set bit 1 replaces csb with a fresh scope builder; with it clear, csb
                         * must be non-null or the check below throws.
                         */
                        public Builder(CoScopeBundle.CoScopeBuilder csb, int mask) {
                                super();
                                CoScopeBundle.CoScopeBuilder scope = (mask&1) != 0 ? new CoScopeBundle.CoScopeBuilder() : csb;
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "csb");
                                scopeBuilder = scope;
                        }

                        @Override
                        public void setSong(SongColumns s) { song = s; }

                        @Override
                        public void setIndex(Integer i) { index = i; }

                        @SneakyThrows
                        @Override
                        public MenuBundle build()
                        {
                                // Scans with the Data10 label; index is unboxed where it is passed
                                // to the constructor.
                                for (kotlin.reflect.KProperty1 p: (ArrayList<kotlin.reflect.KProperty1>) AppUtils.getMemberProperties(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Builder.class)))
                                        if (p.get(this)== null)
                                                throw new IllegalStateException("Builder for Data10 is not fully populated [" + p.getName() + ']');

                                return new SkipToSongBundleImpl(
                                        (CoScopeBundle) scopeBuilder.build(),
                                        song,
                                        index,
                                        playerViewModel,
                                        skipToSongCallback);
                        }
                }

        }

        /**
         * Context, song, position and a no-argument callback, serving case 12. No combined bundle
         * includes it.
         */
        public static final class ContextSongActionBundleImpl
                implements ContextSongActionBundle, MenuBundle
        {
                @Override
                public CoroutineScope coScope() {
                        return this.scopeBundle.coScope;
                }

                /**
                 * Context comes before the scope bundle here, as in DeleteBundleImpl; each
                 * reference is checked before any field is stored.
                 */
                public ContextSongActionBundleImpl(Context context, CoScopeBundle cs, SongColumns song, int index, kotlin.jvm.functions.Function0<kotlin.Unit>addSongCallback)
                {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cs, "cs");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(song, "song");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addSongCallback, "addSongCallback");
                        this.context = context;
                        this.scopeBundle = cs;
                        this.song = song;
                        this.index = index;
                        this.addSongCallback = addSongCallback;
                }

                public final Context context;

                public final CoScopeBundle scopeBundle;

                public final SongColumns song;

                public final int index;

                public final kotlin.jvm.functions.Function0<kotlin.Unit>addSongCallback;

                @Override
                public Context context() {
                        return this.context;
                }

                @Override
                public SongColumns song() {
                        return this.song;
                }

                @Override
                public int index() {
                        return this.index;
                }

                @Override  public kotlin.jvm.functions.Function0<kotlin.Unit> addSongCallback() { return this.addSongCallback; }


                public static final class Builder
                        implements MenuBundle.MenuBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public Context context;

                        public SongColumns song;

                        public Integer index;

                        public kotlin.jvm.functions.Function0<kotlin.Unit>addSongCallback;


                        /**
                         * Passes mask 1, so the null scope argument is ignored and a fresh scope
                         * builder is made.
                         */
                        public Builder() {
                                this(null, 1);
                        }

                        public Builder(CoScopeBundle.CoScopeBuilder csb, int mask) {
                                super();
                                CoScopeBundle.CoScopeBuilder scope = (mask&1) != 0 ? new CoScopeBundle.CoScopeBuilder() : csb;
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "csb");
                                scopeBuilder = scope;
                        }

                        @SneakyThrows
                        @Override
                        public MenuBundle build()
                        {
                                // Scans with the Data6 label; index is unboxed where it is passed
                                // to the constructor below.
                                for (kotlin.reflect.KProperty1 p: (ArrayList<kotlin.reflect.KProperty1>) AppUtils.getMemberProperties(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Builder.class)))
                                        if (p.get(this)== null)
                                                throw new IllegalStateException("Builder for Data6 is not fully populated [" + p.getName() + ']');

                                return new ContextSongActionBundleImpl(
                                        context,
                                        (CoScopeBundle) scopeBuilder.build(),
                                        song,
                                        index,
                                        addSongCallback);
                        }


                }

        }

        /**
         * Context, song and position without a callback, serving case 13 only. Its constructor,
         * like DeleteBundleImpl's, takes context before the scope bundle.
         */
        public static final class ContextSongIdBundleImpl
                implements ContextSongIdBundle, MenuBundle
        {
                @Override
                public CoroutineScope coScope() {
                        return this.scopeBundle.coScope;
                }

                public ContextSongIdBundleImpl(Context context, CoScopeBundle cs, SongColumns song, int index)
                {
                        super();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cs, "cs");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(song, "song");
                        this.context = context;
                        this.scopeBundle = cs;
                        this.song = song;
                        this.index = index;
                }

                public final Context context;

                public final CoScopeBundle scopeBundle;

                public final SongColumns song;

                public final int index;

                @Override
                public Context context() {
                        return this.context;
                }

                @Override
                public SongColumns song() {
                        return this.song;
                }

                @Override
                public int index() {
                        return this.index;
                }


                public static final class Builder
                        implements MenuBundle.MenuBundleBuilder
                {
                        public final CoScopeBundle.CoScopeBuilder scopeBuilder;

                        public Context context;

                        public SongColumns song;

                        public Integer index;

                        /**
                         * Makes its own scope builder, equivalent to the mask form with bit 1 set.
                         */
                        public Builder() {
                                super();
                                CoScopeBundle.CoScopeBuilder csb = new CoScopeBundle.CoScopeBuilder();
                                scopeBuilder = csb;
                        }

                        public Builder(CoScopeBundle.CoScopeBuilder csb, int mask) {
                                super();
                                CoScopeBundle.CoScopeBuilder scope = (mask&1) != 0 ? new CoScopeBundle.CoScopeBuilder() : csb;
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "csb");
                                scopeBuilder = scope;
                        }

                        @SneakyThrows
                        @Override
                        public MenuBundle build()
                        {
                                // Scans with the Data7 label before wrapping the scope; index is
                                // unboxed in the constructor call below.
                                for (kotlin.reflect.KProperty1 p: (ArrayList<kotlin.reflect.KProperty1>) AppUtils.getMemberProperties(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Builder.class)))
                                        if (p.get(this)== null)
                                                throw new IllegalStateException("Builder for Data7 is not fully populated [" + p.getName() + ']');

                                return new ContextSongIdBundleImpl(
                                        context,
                                        (CoScopeBundle) scopeBuilder.build(),
                                        song,
                                        index);
                        }


                }

        }

}
