// Stand-in for the app's quote servers (quotes.example, signals.example, rates-feed.example), which
// can't be had here. It serves the quotes of a data file on port 80, and the hosts file beside it
// points those names at this machine. Run alone:
//   java stubs/quote-feed/quotefeed/QuoteFeed.java stubs/quote-feed/quotes.txt
package quotefeed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class QuoteFeed {

    /**
     * Answers every request, GET or POST, on any path, with one JSON object: "TIME", now in epoch
     * seconds, and for each line of the file (symbol, price, prev_high, prev_low, prev_close; # starts a comment) an
     * object with those values and pchange and pchange_percent worked out from them. The file is
     * read again for each request.
     */
    public static HttpServer start(Path quotes) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer(quotes).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String answer(Path quotes) throws IOException {
        StringBuilder json = new StringBuilder("{\"TIME\":" + System.currentTimeMillis() / 1000);
        for (String line : Files.readAllLines(quotes)) {
            String[] field = line.trim().split("\\s*,\\s*");
            if (field.length < 5 || field[0].startsWith("#")) {
                continue;
            }
            BigDecimal price = new BigDecimal(field[1]);
            BigDecimal close = new BigDecimal(field[4]);
            BigDecimal change = price.subtract(close);
            BigDecimal percent = change.multiply(BigDecimal.valueOf(100)).divide(close, 4, RoundingMode.HALF_UP);
            json.append(",\"").append(field[0]).append("\":{")
                    .append("\"price\":\"").append(field[1])
                    .append("\",\"prev_high\":\"").append(field[2])
                    .append("\",\"prev_low\":\"").append(field[3])
                    .append("\",\"prev_close\":\"").append(field[4])
                    .append("\",\"pchange\":\"").append(change.toPlainString())
                    .append("\",\"pchange_percent\":\"").append(percent.toPlainString())
                    .append("\"}");
        }
        return json.append('}').toString();
    }

    public static void main(String[] args) throws IOException {
        Path quotes = Paths.get(args.length > 0 ? args[0] : "stubs/quote-feed/quotes.txt");
        start(quotes);
        System.out.println("Quote feed on port 80, serving " + quotes);
    }
}
