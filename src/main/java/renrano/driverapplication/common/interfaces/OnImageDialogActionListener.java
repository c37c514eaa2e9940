/*
 * Image dialog callbacks: Done ends it, and the other three take a position.
 */
package renrano.driverapplication.common.interfaces;

public interface OnImageDialogActionListener {

    void Done();

    void OnEditImage(int position);

    void OnDownloadImage(int position);

    void AddImage(int position);
}
