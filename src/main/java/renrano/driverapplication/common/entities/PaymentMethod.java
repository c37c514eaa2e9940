/*
 * Plain holder for one payment option that pairs a method label and a price with an int image
 * value; the constructor sets all three and the setters can change them.
 */
package renrano.driverapplication.common.entities;

public class PaymentMethod {

    private String Method;
    private double Price;
    private int ImgMethod;

    public PaymentMethod(String Method,double Price, int ImgMethod){
        this.Method = Method;
        this.Price = Price;
        this.ImgMethod = ImgMethod;
    }

    public String getMethod() {
        return Method;
    }

    public void setMethod(String method) {
        Method = method;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getImgMethod() {
        return ImgMethod;
    }

    public void setImgMethod(int imgMethod) {
        ImgMethod = imgMethod;
    }
}
