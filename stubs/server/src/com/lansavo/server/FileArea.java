// Stand-in for the app's server: the stored files (pictures, documents) that replies name by path,
// served by GET uploads/... (see Store.saveFile).
package com.lansavo.server;

final class FileArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.get("uploads/*", this::file);
    }

    private Object file(Request request) {
        Request.Upload upload = Store.get().file(request.path);
        if (upload == null) {
            return new StubServer.Raw(404, "text/plain", ("No file " + request.path).getBytes());
        }
        return new StubServer.Raw(200, upload.contentType == null ? "application/octet-stream" : upload.contentType, upload.bytes);
    }
}
