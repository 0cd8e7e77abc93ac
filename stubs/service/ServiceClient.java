// Stand-in for Google Play services' telemetry logging client: the service it is connected to.
package service;

public class ServiceClient {
    public final Object service;

    public ServiceClient(Object service) {
        this.service = service;
    }
}
