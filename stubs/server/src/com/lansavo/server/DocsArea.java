// Stand-in for the app's server: a provider's documents and vehicles (list, detail, add, update),
// also those sent at sign-up (storeRegistration).
package com.lansavo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DocsArea implements StubServer.Area {

    private static final int NO_SUCH_DOCUMENT = 40;
    private static final int NO_DOCUMENT_FILE = 41;
    private static final int NO_SUCH_VEHICLE = 42;

    /** One document the server asks of a provider, and what was uploaded for it. */
    public static final class Doc {
        public final int id;
        public final String type;
        public boolean needsExpiry;
        public boolean needsCode;
        /** Counts for is_document_uploaded. */
        public boolean required;
        /** The stored file's path on this server (Store.saveFile), or null. */
        public String file;
        public String ext;
        public String uniqueCode;
        public String expiredDate;

        Doc(int id, String type) {
            this.id = id;
            this.type = type;
        }

        JsonObject json() {
            JsonObject json = new JsonObject();
            json.addProperty("_id", String.valueOf(id));
            json.addProperty("name", type);
            json.addProperty("document_type", type);
            json.addProperty("document_url", file == null ? "" : StubServer.baseUrl() + file);
            json.addProperty("document_picture", file == null ? "" : file);
            json.addProperty("document_ext", ext == null ? "" : ext);
            json.addProperty("is_expired_date", needsExpiry);
            json.addProperty("expired_date", expiredDate == null ? "" : expiredDate);
            json.addProperty("is_unique_code", needsCode);
            json.addProperty("unique_code", uniqueCode == null ? "" : uniqueCode);
            json.addProperty("option", required ? 1 : 0);
            return json;
        }
    }

    /** One of a provider's vehicles, with its four document slots (index 0 to 3). */
    public static final class Vehicle {
        public final int id;
        public String name;
        public String model;
        public String plateNo;
        public String color;
        public String passingYear;
        /** The path on this server of its type's picture, or null. */
        public String typeImage;
        public String typeId;
        public final String[] files = new String[4];
        public final String[] exts = new String[4];
        public final String[] types = new String[4];

        Vehicle(int id) {
            this.id = id;
        }

        JsonObject json() {
            JsonObject json = new JsonObject();
            json.addProperty("vehicle_id", String.valueOf(id));
            json.addProperty("vehicle_name", name);
            json.addProperty("model", model);
            json.addProperty("plate_no", plateNo);
            json.addProperty("color", color);
            json.addProperty("passing_year", passingYear);
            json.addProperty("type_image_url", typeImage);
            return json;
        }

        /** The "document_list" object of the detail reply. */
        JsonObject documentsJson() {
            JsonObject json = new JsonObject();
            json.addProperty("vehicle_type_id", typeId);
            for (int i = 0; i < 4; i++) {
                json.addProperty("document" + (i + 1), files[i] == null ? "" : StubServer.baseUrl() + files[i]);
                json.addProperty("document_ext" + (i + 1), exts[i]);
                if (i < 3) {
                    json.addProperty("document_id" + (i + 1), id + "-" + (i + 1));
                }
            }
            return json;
        }

        /** Keeps the file sent for slot index (0 to 3), under a name made of the vehicle, slot and extension. */
        public void store(int index, String type, String ext, Request.Upload upload) {
            if (upload == null) {
                return;
            }
            exts[index] = ext != null ? ext : exts[index];
            types[index] = type != null ? type : types[index];
            files[index] = save(upload, "vehicle_" + id + "_document_" + (index + 1), exts[index]);
        }
    }

    /** This area's state in the Store. */
    static final class State {
        final Map<Integer, List<Doc>> documents = new HashMap<>();
        final Map<Integer, List<Vehicle>> vehicles = new HashMap<>();
        int lastDocumentId;
        int lastVehicleId;
    }

    @Override
    public void register(StubServer server) {
        server.post("getproviderdocument", this::documentList);
        server.post("updatedocument", this::updateDocument);
        server.post("get_provider_vehicle_list", this::vehicleList);
        server.post("get_provider_vehicle_detail", this::vehicleDetail);
        server.post("provider_add_vehicle", this::addVehicle);
        server.post("provider_update_vehicle_detail", this::updateVehicle);
    }

    private static State state() {
        return Store.get().state(State.class, State::new);
    }

    // ---- Documents ----

    /**
     * The provider's documents (live list). On first use: the documents the server asks of every
     * provider (those the registration sends), each required; some need an expiry date and a
     * unique code.
     */
    public static List<Doc> documents(Provider provider) {
        State state = state();
        List<Doc> list = state.documents.get(provider.id);
        if (list == null) {
            list = new ArrayList<>();
            state.documents.put(provider.id, list);
            newDocument(list, "Permis de conduire recto", true, true);
            newDocument(list, "Permis de conduire verso", false, false);
            newDocument(list, "Carte d'identité recto", true, true);
            newDocument(list, "Carte d'identité verso", false, false);
            newDocument(list, "Carte VTC", true, true);
            newDocument(list, "Carte VTC recto", false, false);
            newDocument(list, "Carte VTC verso", false, false);
            newDocument(list, "Attestation assurance RC Pro", true, false);
            newDocument(list, "KBis or self-employed certificate", false, false);
            newDocument(list, "Certificat d’inscription au registre des VTC", false, false);
            newDocument(list, "RIB", false, false);
        }
        return list;
    }

    /** Adds a required document to the provider's list and returns it. */
    public static Doc addDocument(Provider provider, String type, boolean needsExpiry, boolean needsCode) {
        Doc doc = newDocument(documents(provider), type, needsExpiry, needsCode);
        refresh(provider);
        return doc;
    }

    private static Doc newDocument(List<Doc> list, String type, boolean needsExpiry, boolean needsCode) {
        Doc doc = new Doc(++state().lastDocumentId, type);
        doc.needsExpiry = needsExpiry;
        doc.needsCode = needsCode;
        doc.required = true;
        list.add(doc);
        return doc;
    }

    /**
     * Keeps a file sent for the provider's document of this type (the first without a file, else
     * the first of the type); a type the provider has no document of is added, not required.
     */
    public static Doc storeDocument(Provider provider, String type, String ext, Request.Upload upload) {
        Doc match = null;
        for (Doc doc : documents(provider)) {
            if (doc.type.equalsIgnoreCase(type) && (match == null || match.file != null && doc.file == null)) {
                match = doc;
            }
        }
        if (match == null) {
            match = new Doc(++state().lastDocumentId, type);
            documents(provider).add(match);
        }
        store(provider, match, ext, upload);
        return match;
    }

    private static void store(Provider provider, Doc doc, String ext, Request.Upload upload) {
        if (upload != null) {
            doc.ext = ext != null ? ext : doc.ext;
            doc.file = save(upload, "document_" + doc.id, doc.ext);
        }
        refresh(provider);
    }

    /** The provider's is_document_uploaded: 1 when every required document has a file. */
    private static void refresh(Provider provider) {
        int uploaded = 1;
        for (Doc doc : documents(provider)) {
            if (doc.required && doc.file == null) {
                uploaded = 0;
            }
        }
        provider.isDocumentUploaded = uploaded;
    }

    private Object documentList(Request request) {
        Provider provider = request.provider();
        JsonArray list = new JsonArray();
        for (Doc doc : documents(provider)) {
            list.add(doc.json());
        }
        JsonObject reply = StubServer.ok();
        reply.add("document_list", list);
        reply.addProperty("is_document_uploaded", provider.isDocumentUploaded);
        return reply;
    }

    /**
     * Multipart: document_id, documentExt, unique_code, expired_date (optional) and the file part
     * documentData (optional once the document has a file). Reply: the document.
     */
    private Object updateDocument(Request request) {
        Provider provider = request.provider();
        String id = request.required("document_id");
        Doc doc = null;
        for (Doc d : documents(provider)) {
            if (String.valueOf(d.id).equals(id)) {
                doc = d;
            }
        }
        if (doc == null) {
            throw new StubServer.Fail(NO_SUCH_DOCUMENT, "provider " + provider.id + " has no document " + id);
        }
        Request.Upload upload = request.files().get("documentData");
        if (upload == null && doc.file == null) {
            throw new StubServer.Fail(NO_DOCUMENT_FILE, "no file for document " + id);
        }
        String code = value(request, "unique_code");
        doc.uniqueCode = code != null ? code : doc.uniqueCode;
        String expiry = value(request, "expired_date");
        doc.expiredDate = expiry != null ? expiry : doc.expiredDate;
        store(provider, doc, value(request, "documentExt"), upload);
        JsonObject reply = doc.json();
        reply.addProperty("success", true);
        reply.addProperty("message", "Document " + doc.type + " saved.");
        return reply;
    }

    // ---- Vehicles ----

    /** The provider's vehicles (live list). */
    public static List<Vehicle> vehicles(Provider provider) {
        return state().vehicles.computeIfAbsent(provider.id, k -> new ArrayList<>());
    }

    /** Adds a vehicle to the provider's; the first one becomes the provider's current vehicle. */
    public static Vehicle addVehicle(Provider provider, String name, String model, String plateNo,
                                                  String color, String passingYear) {
        Vehicle vehicle = new Vehicle(++state().lastVehicleId);
        vehicle.name = name;
        vehicle.model = model;
        vehicle.plateNo = plateNo;
        vehicle.color = color;
        vehicle.passingYear = passingYear;
        vehicles(provider).add(vehicle);
        if (provider.vehicleId == 0) {
            provider.vehicleId = vehicle.id;
        }
        return vehicle;
    }

    /**
     * Keeps what a registration (providerregister) sends for this area: the documents documentData,
     * documentData2 ... documentData11 (with documentExt.. and document_type..), and, when
     * vehicle_name is sent, the vehicle (vehicle_model, vehicle_plate_no, vehicle_color,
     * vehicle_passing_year, the files vehicle_documentData..4 with vehicle_documentExt.. and
     * vehicle_document_type..).
     */
    public static void storeRegistration(Provider provider, Request request) {
        for (int n = 1; n <= 11; n++) {
            String suffix = n == 1 ? "" : String.valueOf(n);
            Request.Upload upload = request.files().get("documentData" + suffix);
            String type = value(request, "document_type" + suffix);
            if (upload != null && type != null) {
                storeDocument(provider, type, value(request, "documentExt" + suffix), upload);
            }
        }
        String name = value(request, "vehicle_name");
        if (name != null) {
            Vehicle vehicle = addVehicle(provider, name, value(request, "vehicle_model"), value(request, "vehicle_plate_no"),
                    value(request, "vehicle_color"), value(request, "vehicle_passing_year"));
            storeVehicleDocuments(vehicle, request);
        }
        refresh(provider);
    }

    private static void storeVehicleDocuments(Vehicle vehicle, Request request) {
        for (int n = 1; n <= 4; n++) {
            String suffix = n == 1 ? "" : String.valueOf(n);
            vehicle.store(n - 1, value(request, "vehicle_document_type" + suffix), value(request, "vehicle_documentExt" + suffix),
                    request.files().get("vehicle_documentData" + suffix));
        }
    }

    private Object vehicleList(Request request) {
        JsonArray list = new JsonArray();
        for (Vehicle vehicle : vehicles(request.provider())) {
            list.add(vehicle.json());
        }
        JsonObject reply = StubServer.ok();
        reply.add("vehicle_list", list);
        return reply;
    }

    private static Vehicle vehicle(Request request) {
        Provider provider = request.provider();
        String id = request.required("vehicle_id");
        for (Vehicle vehicle : vehicles(provider)) {
            if (String.valueOf(vehicle.id).equals(id)) {
                return vehicle;
            }
        }
        throw new StubServer.Fail(NO_SUCH_VEHICLE, "provider " + provider.id + " has no vehicle " + id);
    }

    private Object vehicleDetail(Request request) {
        Vehicle vehicle = vehicle(request);
        JsonObject reply = StubServer.ok();
        reply.add("vehicle_detail", vehicle.json());
        reply.add("document_list", vehicle.documentsJson());
        return reply;
    }

    /** Multipart: vehicle_name, plate_no, model, color, passing_year and the vehicle_document.. parts. */
    private Object addVehicle(Request request) {
        Provider provider = request.provider();
        Vehicle vehicle = addVehicle(provider, request.required("vehicle_name"), value(request, "model"),
                request.required("plate_no"), value(request, "color"), value(request, "passing_year"));
        storeVehicleDocuments(vehicle, request);
        JsonObject reply = StubServer.ok("Vehicle " + vehicle.name + " added.");
        reply.add("vehicle_detail", vehicle.json());
        return reply;
    }

    /** JSON (the text fields) or multipart (the text fields and the files); vehicle_id names the vehicle. */
    private Object updateVehicle(Request request) {
        Vehicle vehicle = vehicle(request);
        vehicle.name = or(value(request, "vehicle_name"), vehicle.name);
        vehicle.model = or(value(request, "model"), vehicle.model);
        vehicle.plateNo = or(value(request, "plate_no"), vehicle.plateNo);
        vehicle.color = or(value(request, "color"), vehicle.color);
        vehicle.passingYear = or(value(request, "passing_year"), vehicle.passingYear);
        storeVehicleDocuments(vehicle, request);
        JsonObject reply = StubServer.ok("Vehicle " + vehicle.name + " updated.");
        reply.add("vehicle_detail", vehicle.json());
        return reply;
    }

    // ---- Helpers ----

    /** A text field, or null when absent, empty or the text "null" (what the app sends for a null value). */
    private static String value(Request request, String key) {
        String value = request.text(key);
        return value == null || value.trim().isEmpty() || value.trim().equals("null") ? null : value.trim();
    }

    private static String or(String value, String fallback) {
        return value != null ? value : fallback;
    }

    /** Stores the upload under name.ext, typed from the extension when the client's type is not an image's. */
    private static String save(Request.Upload upload, String name, String ext) {
        String fileName = ext == null ? name : name + "." + ext;
        String type = URLConnection.guessContentTypeFromName(fileName);
        return Store.get().saveFile(new Request.Upload(fileName,
                type != null ? type : upload.contentType, upload.bytes));
    }
}
