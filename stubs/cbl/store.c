/* Stand-in for the storage node's CBL database: reads and writes the store file (see store.h). */
#define _GNU_SOURCE
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <errno.h>
#include <unistd.h>
#include "store.h"

static const char *store_path(void) {
    const char *p = getenv("CBL_STORE");
    if (p == NULL || *p == '\0')
        fprintf(stderr, "CBL stand-in: set the environment variable CBL_STORE to the store file\n");
    return p == NULL || *p == '\0' ? NULL : p;
}

Rec *store_add(Store *s, const char *type, int nfields) {
    if (s->n == s->cap) {
        s->cap = s->cap ? 2 * s->cap : 32;
        s->r = realloc(s->r, s->cap * sizeof(Rec));
    }
    Rec *r = &s->r[s->n++];
    r->n = nfields;
    for (int i = 0; i < nfields; i++)
        r->f[i] = strdup(i == 0 ? type : "");
    return r;
}

void store_set(Rec *r, int i, const char *value) {
    char *v = strdup(value ? value : "");
    for (char *c = v; *c; c++)
        if (*c == '|' || *c == '\n' || *c == '\r')
            *c = ' ';
    free(r->f[i]);
    r->f[i] = v;
}

int store_load(Store *s) {
    const char *path = store_path();
    s->n = s->cap = 0;
    s->r = NULL;
    if (path == NULL)
        return -1;
    FILE *fp = fopen(path, "r");
    if (fp == NULL)
        return errno == ENOENT ? 0 : -1;
    char *line = NULL;
    size_t len = 0;
    while (getline(&line, &len, fp) != -1) {
        line[strcspn(line, "\r\n")] = '\0';
        Rec *r = store_add(s, "", 0);
        char *rest = line, *tok;
        while ((tok = strsep(&rest, "|")) != NULL && r->n < MAX_FIELDS)
            r->f[r->n++] = strdup(tok);
    }
    free(line);
    fclose(fp);
    return 0;
}

int store_save(Store *s) {
    const char *path = store_path();
    if (path == NULL)
        return -1;
    char tmp[4096];
    snprintf(tmp, sizeof tmp, "%s.%d.tmp", path, (int) getpid());
    FILE *fp = fopen(tmp, "w");
    if (fp == NULL)
        return -1;
    for (int i = 0; i < s->n; i++)
        for (int j = 0; j < s->r[i].n; j++)
            fprintf(fp, "%s%s", s->r[i].f[j], j + 1 < s->r[i].n ? "|" : "\n");
    if (fclose(fp) != 0 || rename(tmp, path) != 0)
        return -1;
    return 0;
}

void store_del(Store *s, int i) {
    for (int j = 0; j < s->r[i].n; j++)
        free(s->r[i].f[j]);
    memmove(&s->r[i], &s->r[i + 1], (s->n - i - 1) * sizeof(Rec));
    s->n--;
}

void store_free(Store *s) {
    while (s->n > 0)
        store_del(s, s->n - 1);
    free(s->r);
    s->r = NULL;
    s->cap = 0;
}

int store_find(Store *s, int start, const char *type, int field, const char *value) {
    for (int i = start; i < s->n; i++)
        if (s->r[i].n > field && strcmp(s->r[i].f[0], type) == 0 && value != NULL && strcmp(s->r[i].f[field], value) == 0)
            return i;
    return -1;
}
