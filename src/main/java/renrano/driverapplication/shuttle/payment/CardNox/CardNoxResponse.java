/*
 * Parses a reply body of the form k1=v1&k2=v2 into a HashMap that callers read through
 * getMapResponse.
 */
package renrano.driverapplication.shuttle.payment.CardNox;

import java.util.Arrays;
import java.util.HashMap;

import renrano.driverapplication.shuttle.payment.IResultPaymentParser;
import renrano.driverapplication.shuttle.payment.ResultPaymentObject;

public class CardNoxResponse extends ResultPaymentObject implements IResultPaymentParser {

    private HashMap<String, String> mapResponse;

    public CardNoxResponse(String mapResult) {
        super(mapResult);
    }

    @Override
    public void ResultParser(String resultLike) {

        // mapResponse is assigned only here, and each call starts a fresh map. Pieces that do not
        // split into exactly two parts, such as 'xError=', are dropped, and a repeated key keeps
        // its last value.
        mapResponse = new HashMap<>();
        for (String vPairStr : Arrays.asList(resultLike.split("&"))) {

            String[] vPair = vPairStr.split("=");
            if (vPair.length == 2)
                mapResponse.put(vPair[0], vPair[1]);
        }
    }

    public HashMap<String, String> getMapResponse() {
        return mapResponse;
    }
}
