/*
 * Three no-argument callbacks: capture an image, defer with Later, or choose a file.
 */
package renrano.driverapplication.common.interfaces;

public interface OnTakeImageActionListener {
    void CaptureImage();

    void Later();

    void ChooseFile();
}
