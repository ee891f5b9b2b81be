/*
 * One shared instance with no state of its own serves every caller. Each call builds a fresh
 * dialog, and its confirm button sends the trimmed name to create or rename, whose network
 * callbacks then reach the listener. Any type other than TYPE_RENAME, null included, is handled as
 * a create. When either request fails, the exception message is toasted and the listener is not
 * called.
 */
package com.tortavio.tv.module.account.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.utils.ToastUtil;

/**
 * Asks for a song-list name and creates the list (CollectApi.createSongSheet, type "1") or
 * renames an existing one (updateSongSheetName, type "2" with its id), then tells the listener.
 * Callers check the VIP rule (only paying members create lists) before calling.
 */
public class CreateSongSheetManager {
    public static final String TYPE_CREATE = "1";
    public static final String TYPE_RENAME = "2";

    /** Told after a list was created or renamed, with its id. */
    public interface OnUpdateSongListListener {
        void onRefresh(String id);
    }

    /** Answer of /app/collection/createsong: {"result": {"id": "..."}}. */
    public static class CreateResult {
        public String id;
    }

    private static final CreateSongSheetManager INSTANCE = new CreateSongSheetManager();

    public static CreateSongSheetManager getInstance() {
        return INSTANCE;
    }

    private CreateSongSheetManager() {
    }

    public void showCreateSongSheetDialog(Context context, final String type, final String collectionId,
                                          final OnUpdateSongListListener listener) {
        // Without a context no dialog can be built, so the call does nothing and the listener is
        // never told.
        if (context == null) {
            return;
        }
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(R.string.create_song_sheet_hint);
        final AlertDialog sheetDialog = new AlertDialog.Builder(context)
                .setTitle(TYPE_RENAME.equals(type) ? R.string.rename_song_sheet_title : R.string.create_song_sheet_title)
                .setView(input)
                .setNegativeButton(R.string.create_song_sheet_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.create_song_sheet_ok, null)
                .show();
        // The positive button gets no listener when the dialog is built and is wired here after
        // show(), because getButton returns the button only once the dialog exists. Replacing its
        // click listener lets this handler decide when to dismiss, so an empty name keeps the
        // dialog open.
        sheetDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                    // The name is trimmed first, so a name of only spaces counts as empty: the
                    // hint is toasted and the user can try again in the same dialog.
                    String name = input.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showToast(R.string.create_song_sheet_hint);
                        return;
                    }
                    // The dialog closes before the request is sent, so it is gone whether or not
                    // the server call succeeds.
                    sheetDialog.dismiss();
                    if (TYPE_RENAME.equals(type)) {
                        rename(name, collectionId, listener);
                    } else {
                        create(name, listener);
                    }
        });
    }

    private void create(String name, final OnUpdateSongListListener listener) {
        API.getInstance().getCollectApi().createSongSheet(name,
                new ObjectCallback<CreateResult>("result", CreateResult.class) {
                    @Override
                    public void onResponse(CreateResult response, int id) {
                        ToastUtil.showToast(R.string.create_song_sheet_done);
                        if (listener != null) {
                            // A missing answer still counts as success: the toast is shown and the
                            // listener gets null instead of an id.
                            listener.onRefresh(response == null ? null : response.id);
                        }
                    }

                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        // When e is null no toast appears, but the callback still returns true.
                        if (e != null) {
                            ToastUtil.showToast(e.getMessage());
                        }
                        return true;
                    }
                });
    }

    /**
     * Rename ignores the answer body and hands back the collectionId it was given. Unlike create,
     * it shows no success toast.
     */
    private void rename(String name, final String collectionId, final OnUpdateSongListListener listener) {
        API.getInstance().getCollectApi().updateSongSheetName(name, collectionId,
                new ObjectCallback<Object>(Object.class) {
                    @Override
                    public void onResponse(Object response, int id) {
                        if (listener != null) {
                            listener.onRefresh(collectionId);
                        }
                    }

                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        if (e != null) {
                            ToastUtil.showToast(e.getMessage());
                        }
                        return true;
                    }
                });
    }
}
