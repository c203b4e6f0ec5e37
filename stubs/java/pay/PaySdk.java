// Stand-in for the payment SDK that takes an order and pays it (a billing service, not rebuilt
// here). It answers every order unpaid (6001, the payer left); only a test's own call to
// answerForTest makes it answer paid (9000).
package pay;

public class PaySdk {
    public static final int PAID = 9000;
    public static final int UNPAID = 6001;

    private static int answer = UNPAID;

    /** Pays the order and returns the result code. */
    public static int pay(int orderId) {
        return answer;
    }

    public static void answerForTest(int resultCode) {
        answer = resultCode;
    }
}
