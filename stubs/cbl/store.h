/* Stand-in for the storage node's CBL database: a plain text store file shared by
 * libCBL_API (cbl_api.c) and libLHNLoginCache (login_cache.c). The file named by the
 * environment variable CBL_STORE holds one record a line, fields split by '|'
 * (see the sample cbl-store.txt). A missing file is an empty store. */
#ifndef CBL_STORE_H
#define CBL_STORE_H

#define MAX_FIELDS 24

typedef struct { int n; char *f[MAX_FIELDS]; } Rec;
typedef struct { int n, cap; Rec *r; } Store;

int store_load(Store *s);   /* 0 or -1 */
int store_save(Store *s);   /* 0 or -1 */
void store_free(Store *s);
Rec *store_add(Store *s, const char *type, int nfields);
void store_del(Store *s, int i);
void store_set(Rec *r, int i, const char *value);
/* index of the first record of type whose field is value, from index start; -1 if none */
int store_find(Store *s, int start, const char *type, int field, const char *value);

#endif
