// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonElement;

/**
 * Serves one gateway service (or one REST path). Runs with the tables locked, so a handler may read
 * and write several tables at once. Refusals are thrown as {@link ApiException}.
 */
public interface Handler {
    JsonElement handle(GatewayRequest request, Tables tables);
}
