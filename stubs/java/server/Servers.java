// Starts the stand-ins for the app's two remote servers (not served by any registry) and blocks:
// ConfigServer on 127.0.0.1:18080 (args[0]: config JSON), OssServer on 127.0.0.1:18081
// (args[1]: folder).
package server;

import java.nio.file.Paths;

public class Servers {
    public static void main(String[] args) throws Exception {
        ConfigServer config = new ConfigServer(18080, Paths.get(args[0]));
        config.start();
        System.out.println("config server: http://127.0.0.1:18080/m/ from " + args[0]);
        OssServer oss = new OssServer(18081, Paths.get(args[1]));
        oss.start();
        System.out.println("oss server: http://127.0.0.1:18081 from " + args[1]);
        Thread.currentThread().join();
    }
}
