/*
 * Reloads a SongsFragment's song list. It calls LibraryRepository.loadSongs with the fragment's
 * songs view model, selection args and source, followed by null and mask 4 for the remaining
 * arguments. Two of its methods run that same load. The third, b, builds a fresh instance for the
 * same fragment and the given completion and stores the passed value as scope.
 */
package app.library;

import app.common.popup.AppUtils;

import com.drareria.consumer.ui.library.SongsFragment;

import j.s;
import j.w.d;
import j.z.c.j_2;

@j.w.j.a.e_2(c = "com.drareria.consumer.ui.library.SongsFragment$reload$1", f = "SongsFragment.kt", l = {}, m = "invokeSuspend")
public final class ReloadSongsCoroutine extends j.w.j.a.h implements j.z.b.p {

    public n.a.i0_2 scope;
    public final SongsFragment fragment;

    public ReloadSongsCoroutine(SongsFragment songsFragment, d completion) {
        super(2, completion);
        this.fragment = songsFragment;
    }

    @Override
    public final Object k(Object value, Object continuation) {
        d completion = (d) continuation;
        j_2.e(completion, "completion");
        SongsFragment songsFragment = this.fragment;
        completion.c();
        s unit = s.a;
        AppUtils.throwOnFailure(unit);
        // The view model, selection args and source are read from the fragment at call time, so
        // each run uses whatever the fragment holds then.
        LibraryRepository.loadSongs(SongsFragment.getSongsViewModel(songsFragment), SongsFragment.getSongsSelectionArgs(songsFragment),
                SongsFragment.getSongsSource(songsFragment), null, 4);
        return unit;
    }

    @Override
    public final d<s> b(Object value, d<?> completion) {
        j_2.e(completion, "completion");
        ReloadSongsCoroutine reloadSongsCoroutine = new ReloadSongsCoroutine(this.fragment, completion);
        // The value is cast to the scope type, so a non-null value of any other type throws
        // ClassCastException.
        reloadSongsCoroutine.scope = (n.a.i0_2) value;
        return (d<s>) (d) reloadSongsCoroutine;
    }

    @Override
    public final Object m(Object result) {
        AppUtils.throwOnFailure(result);
        LibraryRepository.loadSongs(SongsFragment.getSongsViewModel(this.fragment), SongsFragment.getSongsSelectionArgs(this.fragment),
                SongsFragment.getSongsSource(this.fragment), null, 4);
        return s.a;
    }
}
