// Stand-in for the app's server: cards, wallet and bank details. Billing answers unpaid: only a card
// that a test marks as paying (Card.pays) is charged; any other charge is refused and stays pending.
package com.lansavo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MoneyArea implements StubServer.Area {

    private static final int CARD_NOT_FOUND = 60;
    private static final int UNPAID = 61;
    private static final int INVALID_AMOUNT = 62;
    private static final int NO_BANK_ACCOUNT = 63;
    /** The app's own code for "a payment on this card is pending". */
    private static final int PAYMENT_PENDING = 464;

    /** A saved card: what addcard keeps of the card the app sends. */
    public static final class Card {
        public final String id;
        public String lastFour;
        public String type;
        public boolean isDefault;
        /** Whether charges to this card are paid; only a test sets it. */
        public boolean pays;
        /** The sum of the refused (unpaid) charges to this card. */
        public double pending;

        Card(String id) {
            this.id = id;
        }
    }

    /** One wallet transaction (the app's WalletTransaction). */
    public static final class Transaction {
        public int uniqueId;
        /** 1 added by admin, 2 added by card, 3 added by referral, 6 trip profit. */
        public int walletStatus;
        /** 1 credit, 2 debit. */
        public int transactionType;
        public Instant createdAt = Instant.now();
        public String description;
        public double currentRate = 1;
        public String fromCurrencyCode;
        public String toCurrencyCode;
        public double walletAmount;
        public double totalWalletAmount;
    }

    /** A provider's bank account, as add_bank_detail sent it. */
    public static final class BankAccount {
        public String holderName;
        public String number;
        public String routingNumber;
        public String holderType;
        public String dob;
        public String document;
    }

    static final class State {
        final Map<Integer, List<Card>> cards = new HashMap<>();
        final Map<Integer, List<Transaction>> history = new HashMap<>();
        final Map<Integer, BankAccount> banks = new HashMap<>();
        final List<String> gateways = new ArrayList<>(List.of("Stripe"));
        int lastCardId;
        int lastTransactionId;
    }

    @Override
    public void register(StubServer server) {
        server.post("cards", this::cards);
        server.post("card_selection", this::selectCard);
        server.post("delete_card", this::deleteCard);
        server.post("addcard", this::addCard);
        server.post("add_wallet_amount", this::addWalletAmount);
        server.post("get_wallet_history", this::walletHistory);
        server.post("get_bank_detail", this::bankDetail);
        server.post("add_bank_detail", this::addBankDetail);
        server.post("delete_bank_detail", this::deleteBankDetail);
    }

    private static State state() {
        return Store.get().state(State.class, State::new);
    }

    /** The provider's cards, oldest first (the list the app shows). */
    public static List<Card> cards(Provider provider) {
        synchronized (Store.get()) {
            return state().cards.computeIfAbsent(provider.id, id -> new ArrayList<>());
        }
    }

    /** The provider's wallet transactions, oldest first. */
    public static List<Transaction> history(Provider provider) {
        synchronized (Store.get()) {
            return state().history.computeIfAbsent(provider.id, id -> new ArrayList<>());
        }
    }

    /** The provider's bank account, or null. */
    public static BankAccount bankAccount(Provider provider) {
        synchronized (Store.get()) {
            return state().banks.get(provider.id);
        }
    }

    /** Stores the provider's bank account, as add_bank_detail does. */
    public static void saveBankAccount(Provider provider, BankAccount account) {
        synchronized (Store.get()) {
            state().banks.put(provider.id, account);
        }
    }

    /** Adds a card as addcard does: the provider's first card becomes the default. */
    public static Card addCard(Provider provider, String lastFour, String type) {
        synchronized (Store.get()) {
            Card card = new Card(String.valueOf(++state().lastCardId));
            card.lastFour = lastFour;
            card.type = type;
            List<Card> cards = cards(provider);
            cards.add(card);
            if (cards.size() == 1) {
                makeDefault(provider, card);
            }
            provider.isCardAdded = 1;
            return card;
        }
    }

    /** Adds a transaction to the provider's wallet and its history, and returns it. */
    public static Transaction addTransaction(Provider provider, int walletStatus, int transactionType,
                                             double amount, String description) {
        synchronized (Store.get()) {
            provider.wallet += transactionType == 2 ? -amount : amount;
            Transaction transaction = new Transaction();
            transaction.uniqueId = ++state().lastTransactionId;
            transaction.walletStatus = walletStatus;
            transaction.transactionType = transactionType;
            transaction.description = description;
            transaction.fromCurrencyCode = provider.walletCurrencyCode;
            transaction.toCurrencyCode = provider.walletCurrencyCode;
            transaction.walletAmount = amount;
            transaction.totalWalletAmount = provider.wallet;
            history(provider).add(transaction);
            return transaction;
        }
    }

    private static void makeDefault(Provider provider, Card card) {
        for (Card other : cards(provider)) {
            other.isDefault = other == card;
        }
        provider.lastFourDigits = card.lastFour;
        provider.cardType = card.type;
    }

    /** An amount as the replies write it: two decimals and the currency code. */
    static String money(double amount, String currency) {
        return String.format(Locale.US, "%.2f %s", amount, currency);
    }

    private static Card card(Provider provider, String cardId) {
        for (Card card : cards(provider)) {
            if (card.id.equals(cardId)) {
                return card;
            }
        }
        throw new StubServer.Fail(CARD_NOT_FOUND, "provider " + provider.id + " has no card " + cardId);
    }

    private Object cards(Request request) {
        Provider provider = request.provider("user_id");
        JsonArray cards = new JsonArray();
        for (Card card : cards(provider)) {
            JsonObject json = new JsonObject();
            json.addProperty("card_id", card.id);
            json.addProperty("last_four", card.lastFour);
            json.addProperty("card_type", card.type);
            json.addProperty("is_default", card.isDefault ? 1 : 0);
            cards.add(json);
        }
        JsonArray gateways = new JsonArray();
        for (String name : state().gateways) {
            JsonObject json = new JsonObject();
            json.addProperty("name", name);
            gateways.add(json);
        }
        JsonObject reply = StubServer.ok();
        reply.add("cards", cards);
        reply.add("payment_gateways", gateways);
        reply.addProperty("wallet", provider.wallet);
        reply.addProperty("wallet_currency_code", provider.walletCurrencyCode);
        return reply;
    }

    private Object selectCard(Request request) {
        Provider provider = request.provider("user_id");
        Card card = card(provider, request.required("card_id"));
        makeDefault(provider, card);
        return StubServer.ok("Card ****" + card.lastFour + " is now your default card.");
    }

    /** A card with an unpaid charge can't be deleted. The default card may be: the app picks the next. */
    private Object deleteCard(Request request) {
        Provider provider = request.provider("user_id");
        Card card = card(provider, request.required("card_id"));
        if (card.pending > 0) {
            throw new StubServer.Fail(PAYMENT_PENDING, card.pending + " unpaid on card " + card.id);
        }
        List<Card> cards = cards(provider);
        cards.remove(card);
        if (cards.isEmpty()) {
            provider.isCardAdded = 0;
            provider.lastFourDigits = null;
            provider.cardType = null;
        }
        return StubServer.ok("Card ****" + card.lastFour + " deleted.");
    }

    private Object addCard(Request request) {
        Provider provider = request.provider("user_id");
        request.required("payment_token");
        Card card = addCard(provider, request.required("last_four"), request.required("card_type"));
        return StubServer.ok("Card ****" + card.lastFour + " added.");
    }

    /** Charges the card: paid only when a test made the card pay; else refused, and pending. */
    private Object addWalletAmount(Request request) {
        Provider provider = request.provider("user_id");
        double amount;
        try {
            amount = Double.parseDouble(request.required("wallet"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!(amount > 0)) {
            throw new StubServer.Fail(INVALID_AMOUNT, "amount " + request.text("wallet"));
        }
        Card card = card(provider, request.required("card_id"));
        if (!card.pays) {
            card.pending += amount;
            throw new StubServer.Fail(UNPAID, "card " + card.id + " was not charged " + amount);
        }
        addTransaction(provider, 2, 1, amount, "Added from card ****" + card.lastFour);
        JsonObject reply = StubServer.ok(money(amount, provider.walletCurrencyCode) + " added to your wallet.");
        reply.addProperty("wallet", provider.wallet);
        reply.addProperty("wallet_currency_code", provider.walletCurrencyCode);
        return reply;
    }

    /** Newest first. */
    private Object walletHistory(Request request) {
        Provider provider = request.provider("user_id");
        JsonArray list = new JsonArray();
        List<Transaction> history = history(provider);
        for (int i = history.size() - 1; i >= 0; i--) {
            Transaction t = history.get(i);
            JsonObject json = new JsonObject();
            json.addProperty("unique_id", t.uniqueId);
            json.addProperty("wallet_status", t.walletStatus);
            json.addProperty("transaction_type", t.transactionType);
            json.addProperty("created_at", StubServer.ISO_UTC.format(t.createdAt));
            json.addProperty("wallet_description", t.description);
            json.addProperty("current_rate", t.currentRate);
            json.addProperty("from_currency_code", t.fromCurrencyCode);
            json.addProperty("to_currency_code", t.toCurrencyCode);
            json.addProperty("wallet_amount", t.walletAmount);
            json.addProperty("total_wallet_amount", t.totalWalletAmount);
            list.add(json);
        }
        JsonObject reply = StubServer.ok();
        reply.add("wallet_history", list);
        return reply;
    }

    /** The account number goes back as its last four digits only. */
    private Object bankDetail(Request request) {
        Provider provider = request.provider();
        BankAccount account = state().banks.get(provider.id);
        if (account == null) {
            throw new StubServer.Fail(NO_BANK_ACCOUNT, "provider " + provider.id + " has no bank account");
        }
        JsonObject json = new JsonObject();
        json.addProperty("account_holder_name", account.holderName);
        json.addProperty("account_number", account.number.substring(Math.max(0, account.number.length() - 4)));
        json.addProperty("routing_number", account.routingNumber);
        json.addProperty("account_holder_type", account.holderType);
        JsonObject reply = StubServer.ok();
        reply.add("bank_detail", json);
        return reply;
    }

    private Object addBankDetail(Request request) {
        Provider provider = request.provider();
        checkPassword(provider, request);
        BankAccount account = new BankAccount();
        account.holderName = request.required("account_holder_name");
        account.number = request.required("account_number");
        account.routingNumber = request.required("routing_number");
        account.holderType = request.required("account_holder_type");
        request.required("personal_id_number");
        account.dob = request.required("dob");
        account.document = request.required("document");
        saveBankAccount(provider, account);
        return StubServer.ok("Bank details saved.");
    }

    private Object deleteBankDetail(Request request) {
        Provider provider = request.provider();
        checkPassword(provider, request);
        if (state().banks.remove(provider.id) == null) {
            throw new StubServer.Fail(NO_BANK_ACCOUNT, "provider " + provider.id + " has no bank account");
        }
        return StubServer.ok("Bank details deleted.");
    }

    /** A social sign-in proves itself by its social id; any other by the account's password. */
    private static void checkPassword(Provider provider, Request request) {
        String socialId = request.text("social_unique_id");
        if (socialId != null && !socialId.isEmpty() && socialId.equals(provider.socialUniqueId)) {
            return;
        }
        String password = request.text("password");
        if (password == null || !password.equals(provider.password)) {
            throw new StubServer.Fail(Errors.WRONG_PASSWORD, "wrong password for provider " + provider.id);
        }
    }
}
