/*
 * Callback that passes the id of a note to be shown.
 */
package renrano.driverapplication.common.interfaces;

public interface OnNoteDriverShow {
    void OnNoteShow(int noteId);
}
