/* Stand-in for the storage node's libLHNLoginCache: LoginCache_saveCredentials saves
 * the user and password as a "credential" record in the CBL store file (see store.h). */
#include "store.h"

int LoginCache_saveCredentials(const char *username, const char *password) {
    Store s;
    if (username == 0 || *username == '\0' || password == 0 || store_load(&s) != 0)
        return -1;
    int i = store_find(&s, 0, "credential", 1, username);
    Rec *r = i >= 0 ? &s.r[i] : store_add(&s, "credential", 3);
    store_set(r, 1, username);
    store_set(r, 2, password);
    int rc = store_save(&s);
    store_free(&s);
    return rc;
}
