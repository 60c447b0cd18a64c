package stubs;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the app store's in-app billing service that com.obriria.billing.service.BillingService
 * buys through: product details, owned purchases and the buy flow, answered at once. Products and
 * prices come from store_products.json. The user has paid for nothing: a buy ends unpaid
 * (USER_CANCELED) and nothing is owned. Only test code, from this package, sets {@link #paid}.
 */
public final class BillingStore {

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;

    /** True when the user owns a subscription and buys succeed. Set by test code only. */
    static boolean paid = false;

    private static JsonArray products;

    private BillingStore() {
    }

    /** SKU details (JSON) of the known products among productIds. */
    public static List<String> getSkuDetails(List<String> productIds) {
        List<String> details = new ArrayList<>();
        for (JsonElement product : products()) {
            if (productIds.contains(id(product))) details.add(product.toString());
        }
        return details;
    }

    /** Purchase data (JSON) of what the user owns: the first product once paid, else nothing. */
    public static List<String> getPurchases(String packageName) {
        List<String> purchases = new ArrayList<>();
        if (paid && products().size() > 0) purchases.add(purchase(packageName, id(products().get(0))));
        return purchases;
    }

    /** Runs the buy flow for productId and gives its result data, as the store's buy screen returns it. */
    public static Intent buy(String packageName, String productId) {
        Intent result = new Intent();
        boolean known = false;
        for (JsonElement product : products()) known |= id(product).equals(productId);
        if (!known) return result.putExtra(RESPONSE_CODE, RESULT_ITEM_UNAVAILABLE);
        if (!paid) return result.putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
        return result.putExtra(RESPONSE_CODE, RESULT_OK)
                .putExtra(INAPP_PURCHASE_DATA, purchase(packageName, productId));
    }

    private static String purchase(String packageName, String productId) {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("packageName", packageName);
        purchase.addProperty("productId", productId);
        purchase.addProperty("purchaseToken", "token." + productId);
        return purchase.toString();
    }

    private static String id(JsonElement product) {
        return product.getAsJsonObject().get("productId").getAsString();
    }

    private static synchronized JsonArray products() {
        if (products == null) {
            try (Reader reader = new InputStreamReader(
                    BillingStore.class.getResourceAsStream("/store_products.json"), StandardCharsets.UTF_8)) {
                products = JsonParser.parseReader(reader).getAsJsonArray();
            } catch (Exception e) {
                throw new IllegalStateException("store_products.json", e);
            }
        }
        return products;
    }
}
