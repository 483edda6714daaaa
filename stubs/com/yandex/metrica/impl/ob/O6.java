// Stand-in for Yandex Metrica's obfuscated callback O6 (outside SDK): one method, a().
package com.yandex.metrica.impl.ob;

public interface O6 {
    void a();
}
